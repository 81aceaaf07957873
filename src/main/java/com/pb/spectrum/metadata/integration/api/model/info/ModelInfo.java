/*
 * Base of the model descriptors: a name plus a ModelType, both settable. Jackson reads the
 * existing "type" property to choose the subclass, so "Physical" maps to PhysicalModelInfo and
 * "Logical" to LogicalModelInfo. With visible = true, that same value is also bound to the type
 * field.
 */
package com.pb.spectrum.metadata.integration.api.model.info;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.metadata.integration.api.model.ModelType;

/** Name and kind of a model; in JSON its "type" selects the subclass. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({ @JsonSubTypes.Type(value = PhysicalModelInfo.class, name = "Physical"),
		@JsonSubTypes.Type(value = LogicalModelInfo.class, name = "Logical") })
public abstract class ModelInfo {

	private String name;
	private ModelType type;

	protected ModelInfo(ModelType type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ModelType getType() {
		return type;
	}

	public void setType(ModelType type) {
		this.type = type;
	}
}
