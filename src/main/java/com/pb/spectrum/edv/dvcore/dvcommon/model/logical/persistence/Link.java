/*
 * Persisted node for a link between two entities of a logical model, keyed by a caller-assigned
 * linkKey. Unlike Attribute, which names its parent by string, it holds the source and target
 * Entity objects themselves.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.ArrayList;
import java.util.List;

/** A link between two entities of a logical model; its key is stored as "modelKey" for searches. */
@NodeEntity(name = "Link")
public class Link {

	@Id(autoGenerate = false)
	@Property(name = "modelKey")
	private String linkKey;
	private String name;
	/**
	 * Source and target are separate fields, so swapping them reverses the link; neither is set by
	 * default.
	 */
	private Entity sourceEntity;
	private Entity targetEntity;
	/**
	 * Starts empty and is returned live, like the attribute list of Entity.
	 */
	private List<Attribute> attributes = new ArrayList<>();

	public String getLinkKey() {
		return linkKey;
	}

	public void setLinkKey(String linkKey) {
		this.linkKey = linkKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Entity getSourceEntity() {
		return sourceEntity;
	}

	public void setSourceEntity(Entity sourceEntity) {
		this.sourceEntity = sourceEntity;
	}

	public Entity getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(Entity targetEntity) {
		this.targetEntity = targetEntity;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}
}
