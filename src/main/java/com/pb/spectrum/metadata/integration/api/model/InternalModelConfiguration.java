/*
 * Carries an internal model's name and the base view configurations it lists. Both are plain
 * mutable properties with no defaults, so each stays null until its setter is called.
 */
package com.pb.spectrum.metadata.integration.api.model;

import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;

import java.util.List;

/** The internal model and the base views it lists. */
public class InternalModelConfiguration {

	private String modelName;
	private List<BaseViewConfiguration> baseViewConfigurations;

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public List<BaseViewConfiguration> getBaseViewConfigurations() {
		return baseViewConfigurations;
	}

	public void setBaseViewConfigurations(List<BaseViewConfiguration> baseViewConfigurations) {
		this.baseViewConfigurations = baseViewConfigurations;
	}
}
