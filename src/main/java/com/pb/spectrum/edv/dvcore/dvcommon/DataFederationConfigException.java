/*
 * Exception type for failures in data federation configuration; its three constructors pass an
 * error code together with a message, a cause or both, unchanged, to MetadataException.
 */
package com.pb.spectrum.edv.dvcore.dvcommon;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure in the data federation configuration. */
public class DataFederationConfigException extends MetadataException {

	public DataFederationConfigException(String errorCode, String message) {
		super(errorCode, message);
	}

	public DataFederationConfigException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public DataFederationConfigException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
