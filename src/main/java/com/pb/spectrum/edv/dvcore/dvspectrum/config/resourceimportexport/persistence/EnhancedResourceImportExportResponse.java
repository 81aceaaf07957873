/*
 * Extends the import response with a running list of imported objects. It starts empty, and
 * callers append one entry per success. The getter returns that same live list.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.persistence;

import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceImportExportResponse;

import java.util.ArrayList;
import java.util.List;

/** An import outcome that also lists the objects that were imported. */
public class EnhancedResourceImportExportResponse extends ResourceImportExportResponse {

	private List<Object> successfullyImportedResources = new ArrayList<>();

	public List<Object> getSuccessfullyImportedResources() {
		return successfullyImportedResources;
	}

	public void addSuccessfullyImportedResource(Object resource) {
		successfullyImportedResources.add(resource);
	}
}
