/*
 * Persisted node mapping one logical link, keyed by modelLinkKey, to a mapped relationship key and
 * a SelectTransform naming the base view tables it reads. Its transform feeds
 * ModelMappingView.listSourceModels just like those of the entity tables, after them in order.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.SelectTransform;

/** The mapping of one logical link. */
@NodeEntity(name = "MappingJoinTable")
public class MappingJoinTable {

	@Id(autoGenerate = false)
	private String modelLinkKey;
	/**
	 * A key held as a plain string, not a reference to the mapped relationship.
	 */
	private String mappedRelationshipKey;
	private String name;
	private SelectTransform selectTransform;

	public String getModelLinkKey() {
		return modelLinkKey;
	}

	public void setModelLinkKey(String modelLinkKey) {
		this.modelLinkKey = modelLinkKey;
	}

	public String getMappedRelationshipKey() {
		return mappedRelationshipKey;
	}

	public void setMappedRelationshipKey(String mappedRelationshipKey) {
		this.mappedRelationshipKey = mappedRelationshipKey;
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
