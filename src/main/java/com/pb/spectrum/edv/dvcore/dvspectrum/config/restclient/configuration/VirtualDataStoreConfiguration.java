/*
 * Carries a model store's name, type and model list. VirtualDataSourceFactory reads all three to
 * build the store.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.ArrayList;
import java.util.List;

/** A model store as sent and returned over REST: its name, type and models. */
public class VirtualDataStoreConfiguration {

	private String name;
	/**
	 * The type decides which store the factory builds. internalDataStore gives an internal store;
	 * any other value, null included, gives a simple one.
	 */
	private VirtualDataStoreType type;
	/**
	 * Starts empty, so the factory writes an empty models list when none was set.
	 */
	private List<ModelInfo> viewsList = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VirtualDataStoreType getType() {
		return type;
	}

	public void setType(VirtualDataStoreType type) {
		this.type = type;
	}

	public List<ModelInfo> getViewsList() {
		return viewsList;
	}

	public void setViewsList(List<ModelInfo> viewsList) {
		this.viewsList = viewsList;
	}
}
