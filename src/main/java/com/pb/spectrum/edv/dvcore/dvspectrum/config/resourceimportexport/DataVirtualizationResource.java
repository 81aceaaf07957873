/*
 * Packages one exported resource with the resources it depends on, each described by name, type
 * and JSON content, so an import receives them together.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

import java.util.ArrayList;
import java.util.List;

/** An exported resource with the resources it depends on. */
public class DataVirtualizationResource {

	private DataVirtualizationResourceInfo resource;
	/**
	 * Starts empty, so a resource with no dependencies exports an empty list rather than null. The
	 * setter can still replace it, including with null.
	 */
	private List<DataVirtualizationResourceInfo> dependentResources = new ArrayList<>();

	public DataVirtualizationResourceInfo getResource() {
		return resource;
	}

	public void setResource(DataVirtualizationResourceInfo resource) {
		this.resource = resource;
	}

	public List<DataVirtualizationResourceInfo> getDependentResources() {
		return dependentResources;
	}

	public void setDependentResources(List<DataVirtualizationResourceInfo> dependentResources) {
		this.dependentResources = dependentResources;
	}

	/** One resource: its name, type and content as JSON. */
	public static class DataVirtualizationResourceInfo {
		private String resourceName;
		private ResourceType resourceType;
		/**
		 * Content is held as an already serialized JSON string, not as an object.
		 */
		private String resourceContentAsJSON;

		public String getResourceName() {
			return resourceName;
		}

		public void setResourceName(String resourceName) {
			this.resourceName = resourceName;
		}

		public ResourceType getResourceType() {
			return resourceType;
		}

		public void setResourceType(ResourceType resourceType) {
			this.resourceType = resourceType;
		}

		public String getResourceContentAsJSON() {
			return resourceContentAsJSON;
		}

		public void setResourceContentAsJSON(String resourceContentAsJSON) {
			this.resourceContentAsJSON = resourceContentAsJSON;
		}
	}
}
