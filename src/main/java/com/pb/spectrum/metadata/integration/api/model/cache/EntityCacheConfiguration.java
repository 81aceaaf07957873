package com.pb.spectrum.metadata.integration.api.model.cache;

/** Cache settings of one entity of a logical model. */
public class EntityCacheConfiguration {

	private String entityName;

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
}
