/*
 * Bean holding the list of ModelInfo that a virtual data store exposes; VirtualDataStore fills it
 * from JSON and writes it back through Jackson.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datastore;

import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.List;

/** The models a virtual data store exposes. */
public class DataStoreMetaData {

	private List<ModelInfo> modelsInfo;

	public List<ModelInfo> getModelsInfo() {
		return modelsInfo;
	}

	public void setModelsInfo(List<ModelInfo> modelsInfo) {
		this.modelsInfo = modelsInfo;
	}
}
