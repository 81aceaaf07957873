package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform;

/** A transformation operation of a category. */
public class TransformOperation {

	private String name;
	private String category;

	public TransformOperation() {
	}

	public TransformOperation(String name, String category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
