/*
 * Exception for a base view configuration that cannot be read; it passes error code, message and
 * cause to MetadataException.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.integration.baseview;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure reading a base view configuration. */
public class BaseViewConfigurationException extends MetadataException {

	public BaseViewConfigurationException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
