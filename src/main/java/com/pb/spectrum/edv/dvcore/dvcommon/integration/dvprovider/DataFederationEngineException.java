/*
 * Exception for failures reported by the data virtualization engine, such as an unknown transform
 * category; it carries an error code and a message.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure in the data virtualization engine. */
public class DataFederationEngineException extends MetadataException {

	public DataFederationEngineException(String errorCode, String message) {
		super(errorCode, message);
	}
}
