/*
 * Persisted root of a mapping from a logical model to base view tables: a list of
 * MappingEntityTable for entities and a list of MappingJoinTable for links. ModelMappingView wraps
 * it and walks the entity tables first, then the join tables, to list the base views it reads.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.ArrayList;
import java.util.List;

/** Maps the entities and links of a logical model to base view tables. */
@NodeEntity(name = "ModelMapping")
public class ModelMapping {

	@Id(autoGenerate = false)
	@Property(name = "modelMappingKey")
	private String modelMappingKey;
	private String name;
	/**
	 * Refers to the logical model by name only, not by reference.
	 */
	private String mappedModelName;
	/**
	 * Both lists start empty and are returned live.
	 */
	private List<MappingEntityTable> entityTables = new ArrayList<>();
	private List<MappingJoinTable> joinTables = new ArrayList<>();

	public String getModelMappingKey() {
		return modelMappingKey;
	}

	public void setModelMappingKey(String modelMappingKey) {
		this.modelMappingKey = modelMappingKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMappedModelName() {
		return mappedModelName;
	}

	public void setMappedModelName(String mappedModelName) {
		this.mappedModelName = mappedModelName;
	}

	public List<MappingEntityTable> getEntityTables() {
		return entityTables;
	}

	public void setEntityTables(List<MappingEntityTable> entityTables) {
		this.entityTables = entityTables;
	}

	public List<MappingJoinTable> getJoinTables() {
		return joinTables;
	}

	public void setJoinTables(List<MappingJoinTable> joinTables) {
		this.joinTables = joinTables;
	}
}
