/*
 * Checks that the persistent manager, when it saves or removes a resource connection, relates or
 * unrelates a model store to that connection through the exposedAs relation, and does so only for
 * connections of type "Model Store". Each test adds its own store over base view CnBv and reads
 * the relation back through the relationship manager.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionInfo;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VirtualDataStorePersistentManagerTest {

	static HostLauncher host;
	static VirtualDataStorePersistentManager persister;
	static RelationshipManager relations;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		persister = (VirtualDataStorePersistentManager) host.getModuleContext().getBean("vdsPersistentManager");
		// The relationship manager is taken from the parent context.
		relations = (RelationshipManager) host.getModuleContext().getParent().getBean("relationshipManager");
		((ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager")).createBaseView("JDBC",
				TestHost.baseViewJson("CnBv"));
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static boolean exposed(String store, String connection) {
		// Store keys are looked up upper-cased, so "CnVs" is checked as "CNVS", against a
		// platform_ResourceConnection whose name equals the connection name.
		return relations.isRelated(VirtualDataStorePersistableEntity.class, store.toUpperCase(), "exposedAs", "platform_ResourceConnection", "name", connection);
	}

	static void store(String name) throws Exception {
		VirtualDataStoreConfiguration c = new VirtualDataStoreConfiguration();
		c.setName(name);
		c.setType(VirtualDataStoreType.simple);
		c.setViewsList(List.of(new PhysicalModelInfo("CnBv")));
		((VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager")).addVirtualDataStore(c);
	}

	// Saving a "Model Store" connection exposes its store through it; removing it undoes that.
	@Test
	void modelStoreConnectionRelatesAndUnrelatesStore() throws Exception {
		store("CnVs");
		// The modelstore property gives the store name in lower case, "cnvs", yet the relation is
		// found under key CNVS.
		ResourceConnectionInfo info = new ResourceConnectionInfo("CnConn", "Model Store", Map.of("modelstore", "cnvs"));
		persister.persist(info);
		assertTrue(exposed("CnVs", "CnConn"));
		persister.remove(info);
		assertFalse(exposed("CnVs", "CnConn"));
	}

	// Connections of other types neither relate nor unrelate.
	@Test
	void otherConnectionTypesChangeNothing() throws Exception {
		store("CnOther");
		// A JDBC connection naming the same store creates no relation.
		persister.persist(new ResourceConnectionInfo("CnJdbc", "JDBC", Map.of("modelstore", "CnOther")));
		assertFalse(exposed("CnOther", "CnJdbc"));
		persister.persist(new ResourceConnectionInfo("CnJdbc", "Model Store", Map.of("modelstore", "CnOther")));
		// The remove uses the same connection name but type JDBC, so the relation made by the
		// Model Store save above stays.
		persister.remove(new ResourceConnectionInfo("CnJdbc", "JDBC", Map.of("modelstore", "CnOther")));
		assertTrue(exposed("CnOther", "CnJdbc"));
	}
}
