package com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore;

import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;

/** Reads and removes the stored deployment status of virtual data stores. */
public interface VirtualDataStoreDeploymentStatusEntityManager {

	/** @return the status of the named store, or null if none is stored. */
	VirtualDataStoreDeploymentStatusEntity getDeploymentStatus(String virtualDataStoreName) throws DataFederationPersistenceException;

	void removeDeploymentStatus(String virtualDataStoreName) throws DataFederationPersistenceException;
}
