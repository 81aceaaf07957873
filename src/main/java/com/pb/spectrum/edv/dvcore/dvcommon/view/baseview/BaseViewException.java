/*
 * Reports base view failures as model configuration exceptions with an error code plus a message,
 * a cause or both. BaseViewProviderImpl throws it on connection or JSON failures.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;

/** Failure in a base view. */
public class BaseViewException extends ModelConfigurationException {

	public BaseViewException(String errorCode, String message) {
		super(errorCode, message);
	}

	public BaseViewException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public BaseViewException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
