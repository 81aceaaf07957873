package com.pb.spectrum.edv.dvcore.dvcommon;

/** Failure in a model configuration. */
public class ModelConfigurationException extends DataFederationConfigException {

	public ModelConfigurationException(String errorCode, String message) {
		super(errorCode, message);
	}

	public ModelConfigurationException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public ModelConfigurationException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	/** @return the message of the innermost cause, or this exception's own message. */
	public String getDetailedCause() {
		Throwable cause = this;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		return cause.getMessage();
	}
}
