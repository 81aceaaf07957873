package com.pb.spectrum.edv.dvcore.dvspectrum.config;

import com.pb.spectrum.api.metadata.MetadataException;

/** Thrown when a base view resync fails. */
public class DataVirtualizationResyncException extends MetadataException {

	public DataVirtualizationResyncException(String errorCode, String message) {
		super(errorCode, message);
	}
}
