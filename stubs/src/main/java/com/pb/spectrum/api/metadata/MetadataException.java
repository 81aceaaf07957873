// Stand-in for the host platform's API: the base metadata exception with an error code.
package com.pb.spectrum.api.metadata;

/** Checked metadata exception carrying an error code. */
public class MetadataException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public MetadataException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public MetadataException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public MetadataException(String errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
