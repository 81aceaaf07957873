/*
 * Exception for failures reading a data source; its only constructor passes error code, message
 * and cause unchanged to MetadataException.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datasource;

import com.pb.spectrum.api.metadata.MetadataException;

/** Failure reading a data source. */
public class DataSourceException extends MetadataException {

	public DataSourceException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
