/*
 * Persisted node for one entity of a logical model, identified by a key the caller assigns, since
 * autoGenerate is false.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.ArrayList;
import java.util.List;

/** An entity of a logical model; its key is stored as "modelKey" for searches. */
@NodeEntity(name = "Entity")
public class Entity {

	@Id(autoGenerate = false)
	@Property(name = "modelKey")
	private String entityKey;
	private String name;
	/**
	 * Starts empty, and the getter returns this same list, so adding to it changes the entity
	 * directly; setAttributes replaces it, null included.
	 */
	private List<Attribute> attributes = new ArrayList<>();

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}
}
