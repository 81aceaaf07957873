package com.pb.spectrum.edv.dvcore.dvspectrum.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Jackson mix-in: a MetadataException is written as its error code and message only. */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE,
		setterVisibility = Visibility.NONE, creatorVisibility = Visibility.NONE)
public abstract class MetadataExceptionMixin {

	@JsonProperty
	public abstract String getErrorCode();

	@JsonProperty
	public abstract String getMessage();
}
