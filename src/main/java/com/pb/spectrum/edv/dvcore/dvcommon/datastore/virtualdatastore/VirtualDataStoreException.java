/*
 * Exception for failures in a virtual data store, such as unreadable metadata JSON; its three
 * constructors pass an error code with a message, a cause or both to MetadataException.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure in a virtual data store (model store). */
public class VirtualDataStoreException extends MetadataException {

	public VirtualDataStoreException(String errorCode, String message) {
		super(errorCode, message);
	}

	public VirtualDataStoreException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public VirtualDataStoreException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
