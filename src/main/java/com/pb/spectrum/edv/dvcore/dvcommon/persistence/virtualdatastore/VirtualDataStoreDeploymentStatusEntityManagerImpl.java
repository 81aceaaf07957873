/*
 * Reads and removes deployment status entities, keyed by store name, through an injected entity
 * manager. setEntityManager must run first, and initialize must register the entity class before
 * any find or remove.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore;

import com.pb.spectrum.api.persistence.EntityManager;

/**
 * Reads and removes the deployment status of model stores kept through the host's entity manager.
 */
public class VirtualDataStoreDeploymentStatusEntityManagerImpl implements VirtualDataStoreDeploymentStatusEntityManager {

	private EntityManager entityManager;

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	/**
	 * Calling this before setEntityManager fails on the still null field.
	 */
	public void initialize() {
		entityManager.registerEntity(VirtualDataStoreDeploymentStatusEntity.class);
	}

	@Override
	public VirtualDataStoreDeploymentStatusEntity getDeploymentStatus(String virtualDataStoreName) {
		return entityManager.find(VirtualDataStoreDeploymentStatusEntity.class, virtualDataStoreName);
	}

	@Override
	public void removeDeploymentStatus(String virtualDataStoreName) {
		entityManager.remove(VirtualDataStoreDeploymentStatusEntity.class, virtualDataStoreName);
	}
}
