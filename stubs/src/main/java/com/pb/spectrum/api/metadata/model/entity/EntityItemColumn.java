// Stand-in for the host platform's API: a column of an entity.
package com.pb.spectrum.api.metadata.model.entity;

/** A column of an entity. */
public interface EntityItemColumn {
	String getName();

	String getNativeType();

	String getRuntimeType();

	String getSpectrumType();
}
