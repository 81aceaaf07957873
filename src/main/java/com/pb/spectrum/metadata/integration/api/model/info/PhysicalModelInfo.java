/*
 * Physical-model subtype whose constructors always set the type to Physical; the no-argument one
 * leaves the name null.
 */
package com.pb.spectrum.metadata.integration.api.model.info;

import com.pb.spectrum.metadata.integration.api.model.ModelType;

/** Names a physical model (base view). */
public class PhysicalModelInfo extends ModelInfo {

	public PhysicalModelInfo() {
		super(ModelType.Physical, null);
	}

	public PhysicalModelInfo(String name) {
		super(ModelType.Physical, name);
	}
}
