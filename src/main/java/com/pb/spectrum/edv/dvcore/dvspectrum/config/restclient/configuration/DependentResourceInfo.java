package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceType;

/** A resource that depends on another: its name and type. */
public class DependentResourceInfo {

	private final String name;
	private final ResourceType type;

	public DependentResourceInfo(String name, ResourceType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public ResourceType getType() {
		return type;
	}
}
