/*
 * Mutable pair of an EntityItemMetadata and a string property map; both fields stay null until
 * set, and the getters return the stored objects themselves, so changing the returned map changes
 * the container.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.entity;

import com.pb.spectrum.api.metadata.model.EntityItemMetadata;

import java.util.Map;

/** The metadata of one base view table and its schema properties. */
public class EntityMetadataContainer {

	private EntityItemMetadata entityItemMetadata;
	private Map<String, String> entityProperties;

	public EntityItemMetadata getEntityItemMetadata() {
		return entityItemMetadata;
	}

	public void setEntityItemMetadata(EntityItemMetadata entityItemMetadata) {
		this.entityItemMetadata = entityItemMetadata;
	}

	public Map<String, String> getEntityProperties() {
		return entityProperties;
	}

	public void setEntityProperties(Map<String, String> entityProperties) {
		this.entityProperties = entityProperties;
	}
}
