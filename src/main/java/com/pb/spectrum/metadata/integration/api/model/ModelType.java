package com.pb.spectrum.metadata.integration.api.model;

/** Kinds of model. */
public enum ModelType {
	Physical, Logical, Mapping
}
