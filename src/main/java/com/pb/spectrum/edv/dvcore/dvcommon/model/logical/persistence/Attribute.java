/*
 * Persisted bean for one attribute of a logical entity or link. It names its model and parent
 * entity by string instead of holding those objects, so renaming an entity does not change these
 * strings.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence;

import com.pb.spectrum.api.persistence.Property;

/** An attribute of a logical entity or link; its name is stored as "modelKey" for searches. */
public class Attribute {

	@Property(name = "modelKey")
	private String name;
	private String type;
	private String modelName;
	private String parentEntityName;
	/**
	 * Primitive, so false when never set; no other field here tells entity attributes from link
	 * attributes.
	 */
	private boolean linkAttribute;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getParentEntityName() {
		return parentEntityName;
	}

	public void setParentEntityName(String parentEntityName) {
		this.parentEntityName = parentEntityName;
	}

	public boolean isLinkAttribute() {
		return linkAttribute;
	}

	public void setLinkAttribute(boolean linkAttribute) {
		this.linkAttribute = linkAttribute;
	}
}
