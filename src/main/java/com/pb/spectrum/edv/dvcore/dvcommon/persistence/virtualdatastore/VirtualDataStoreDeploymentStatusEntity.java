/*
 * Holds one virtual data store's deployment status as a node entity that the host's entity manager
 * stores and finds by the store name.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.DeployStatus;

/** The stored deployment status of a virtual data store. */
@NodeEntity(name = "VirtualDataStoreDeploymentStatus")
public class VirtualDataStoreDeploymentStatusEntity {

	/**
	 * The store name is the entity's key and is not generated, so it must be set through the
	 * constructor or the setter before the entity is written.
	 */
	@Id(autoGenerate = false)
	private String virtualDataStoreName;
	private DeployStatus status;

	public VirtualDataStoreDeploymentStatusEntity() {
	}

	public VirtualDataStoreDeploymentStatusEntity(String virtualDataStoreName, DeployStatus status) {
		this.virtualDataStoreName = virtualDataStoreName;
		this.status = status;
	}

	public String getVirtualDataStoreName() {
		return virtualDataStoreName;
	}

	public void setVirtualDataStoreName(String virtualDataStoreName) {
		this.virtualDataStoreName = virtualDataStoreName;
	}

	public DeployStatus getStatus() {
		return status;
	}

	public void setStatus(DeployStatus status) {
		this.status = status;
	}
}
