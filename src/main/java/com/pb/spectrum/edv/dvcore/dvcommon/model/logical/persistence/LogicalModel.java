/*
 * Root persisted node of a logical model, keyed by a caller-assigned modelKey and holding its
 * Entity and Link objects. Links point at Entity objects directly, so the entity list and the
 * links can refer to the same instances.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/** A logical model: entities and the links between them. */
@NodeEntity(name = "LogicalModel")
public class LogicalModel {

	@Id(autoGenerate = false)
	@Property(name = "modelKey")
	private String modelKey;
	private String name;
	/**
	 * Both lists start empty and are returned live; their setters replace them outright.
	 */
	private List<Entity> entities = new ArrayList<>();
	private List<Link> links = new ArrayList<>();
	/**
	 * The only field with no default; null until set.
	 */
	private Date lastModifiedDateTime;

	public String getModelKey() {
		return modelKey;
	}

	public void setModelKey(String modelKey) {
		this.modelKey = modelKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public void setEntities(List<Entity> entities) {
		this.entities = entities;
	}

	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
