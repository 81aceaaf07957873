/*
 * Wraps data federation persistence failures in the host's metadata exception. Each one carries an
 * error code plus a message, a cause or both, and these are handed unchanged to the superclass
 * constructors.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.persistence;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure in data federation persistence. */
public class DataFederationPersistenceException extends MetadataException {

	public DataFederationPersistenceException(String errorCode, String message) {
		super(errorCode, message);
	}

	public DataFederationPersistenceException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public DataFederationPersistenceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
