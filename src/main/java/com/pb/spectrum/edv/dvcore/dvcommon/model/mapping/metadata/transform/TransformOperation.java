/*
 * Immutable operation name and category; the provider creates one per listed name and gives each
 * the category the caller requested.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform;

/** A transformation operation of a category. */
public class TransformOperation {

	private final String name;
	private final String category;

	public TransformOperation(String name, String category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}
}
