// Stand-in for the host platform's API: a resource connection could not be found or used.
package com.pb.spectrum.api.metadata.connection;

/** A resource connection could not be found or used. */
public class ResourceConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceConnectionException(String message) {
		super(message);
	}

	public ResourceConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
