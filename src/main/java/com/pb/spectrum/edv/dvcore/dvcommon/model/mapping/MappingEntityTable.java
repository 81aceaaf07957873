/*
 * Persisted node mapping one logical entity, keyed by modelEntityKey, to a mapped entity key and
 * to a SelectTransform naming the base view tables it reads. ModelMappingView.listSourceModels
 * reads each table's transform and its from list to collect the base views a mapping depends on.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.SelectTransform;

/** The mapping of one logical entity. */
@NodeEntity(name = "MappingEntityTable")
public class MappingEntityTable {

	@Id(autoGenerate = false)
	private String modelEntityKey;
	/**
	 * Another entity's key held as a plain string, not a reference.
	 */
	private String mappedEntityKey;
	private String name;
	private SelectTransform selectTransform;

	public String getModelEntityKey() {
		return modelEntityKey;
	}

	public void setModelEntityKey(String modelEntityKey) {
		this.modelEntityKey = modelEntityKey;
	}

	public String getMappedEntityKey() {
		return mappedEntityKey;
	}

	public void setMappedEntityKey(String mappedEntityKey) {
		this.mappedEntityKey = mappedEntityKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SelectTransform getSelectTransform() {
		return selectTransform;
	}

	public void setSelectTransform(SelectTransform selectTransform) {
		this.selectTransform = selectTransform;
	}
}
