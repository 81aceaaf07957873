/*
 * Checks the deployment lock on model stores. A helper adds a simple store over base view DsBv
 * through the configuration manager, then persists a deployment status for it directly with the
 * entity manager, so the manager sees it as deployed or undeployed without any real deployment.
 * Modify and delete of a deployed store are expected to throw with fixed error codes, and deleting
 * an undeployed store must also remove its status row.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.DeployStatus;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore.VirtualDataStoreDeploymentStatusEntity;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VirtualDataStoreConfigurationManagerImplTest {

	static HostLauncher host;
	static VirtualDataStoreConfigurationManager stores;
	static EntityManager entities;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		stores = (VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager");
		// The entity manager comes from the parent context, not from the module context the other
		// beans are read from.
		entities = (EntityManager) host.getModuleContext().getParent().getBean("entityManager");
		((ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager")).createBaseView("JDBC",
				TestHost.baseViewJson("DsBv"));
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static VirtualDataStoreConfiguration store(String name, DeployStatus status) throws Exception {
		VirtualDataStoreConfiguration c = new VirtualDataStoreConfiguration();
		c.setName(name);
		c.setType(VirtualDataStoreType.simple);
		c.setViewsList(List.of(new PhysicalModelInfo("DsBv")));
		stores.addVirtualDataStore(c);
		// The status is keyed by the store name, which is how the find in
		// deleteRemovesDeploymentStatus looks it up.
		entities.persist(new VirtualDataStoreDeploymentStatusEntity(name, status));
		return c;
	}

	// A deployed store may be neither modified nor deleted, unless the modification is forced.
	@Test
	void deployedStoreIsLocked() throws Exception {
		VirtualDataStoreConfiguration c = store("DsDeployed", DeployStatus.Deployed);
		// The one-argument modify behaves like a modify with force false, as the next line shows.
		assertEquals("SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED", assertThrows(VirtualDataStoreException.class, () -> stores.modifyVirtualDataStore(c)).getErrorCode());
		assertEquals("SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED", assertThrows(VirtualDataStoreException.class, () -> stores.modifyVirtualDataStore(c, false)).getErrorCode());
		assertEquals("SDF_CFG_VDS_CANNOT_DELETE_DEPLOYED", assertThrows(VirtualDataStoreException.class, () -> stores.deleteVirtualDataStore("DsDeployed")).getErrorCode());
		// Force true lets the modification through despite the Deployed status.
		stores.modifyVirtualDataStore(c, true);
		assertNotNull(stores.getVirtualDataStore("DsDeployed"));
	}

	// Deleting an undeployed store removes the store and its status.
	@Test
	void deleteRemovesDeploymentStatus() throws Exception {
		store("DsUndeployed", DeployStatus.Undeployed);
		stores.deleteVirtualDataStore("DsUndeployed");
		// A null find shows that the status row was removed along with the store.
		assertNull(entities.find(VirtualDataStoreDeploymentStatusEntity.class, "DsUndeployed"));
		assertFalse(stores.findVirtualDataStore("DsUndeployed"));
	}
}
