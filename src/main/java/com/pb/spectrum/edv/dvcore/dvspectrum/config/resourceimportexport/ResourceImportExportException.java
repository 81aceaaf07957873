/*
 * Reports a failed resource import or export as a metadata exception with an error code, a message
 * and, optionally, the underlying cause.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

import com.pb.spectrum.api.metadata.MetadataException;

/** Thrown when a resource cannot be imported or exported. */
public class ResourceImportExportException extends MetadataException {

	public ResourceImportExportException(String errorCode, String message) {
		super(errorCode, message);
	}

	public ResourceImportExportException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
