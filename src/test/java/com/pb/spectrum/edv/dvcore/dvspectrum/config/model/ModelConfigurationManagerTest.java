/*
 * Tests the modelConfigurationManager bean on a host shared by the class. It covers the base view
 * life cycle from create to delete, the name rules shared by base views and logical models, and
 * the related-resources query, which reports the logical models mapped from a base view and the
 * stores exposing it. Helpers turn an expected MetadataException into its code and render related
 * resources as name:type strings.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.metadata.MetadataException;
import com.pb.spectrum.api.metadata.model.RecordKeyMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ModelConfigurationManagerTest {

	static HostLauncher host;
	static ModelConfigurationManager mcm;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		mcm = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Fails the test unless x throws MetadataException, then returns its error code for
	 * comparison.
	 */
	static String code(Executable x) {
		return assertThrows(MetadataException.class, x).getErrorCode();
	}

	/**
	 * Renders each related resource as name:type, for example Sales5:LogicalModel, so expected
	 * lists compare directly.
	 */
	static List<String> related(String baseView) throws Exception {
		return mcm.findRelatedResources(baseView, ModelType.Physical).stream().map(r -> r.getName() + ":" + r.getType()).toList();
	}

	// A base view made from the demo connection is read with its keys, listed, described, moved to another connection and deleted.
	@Test
	void managesBaseView() throws Exception {
		mcm.createBaseView("JDBC", TestHost.baseViewJson("Bv5Job"));
		assertEquals("demo", mcm.getBaseView("Bv5Job").getSourceInfo().getDataSourceName());
		// ORDERS has one foreign key, on CUSTOMER_ID, read from the demo connection.
		assertEquals(List.of(List.of("CUSTOMER_ID")), mcm.getBaseView("Bv5Job").getMetaData().getTableMetadata().get("ORDERS")
				.getEntityItemMetadata().getForeignKeys().stream().map(RecordKeyMetadata::getColumnNames).toList());
		assertTrue(mcm.listAllBaseViews().stream().anyMatch(i -> i.getBaseViewName().equals("Bv5Job")));
		assertTrue(mcm.listAllBaseViewNames().contains("Bv5Job"));
		assertTrue(mcm.listBaseViewNames("JDBC").contains("Bv5Job"));
		mcm.createBaseView("internalDataStore", TestHost.baseViewJson("Bv5Int", "internal", "internalDataStore"));
		// Filtering by type keeps the JDBC base view Bv5Job out of the internal list.
		assertEquals(List.of("Bv5Int"), mcm.listBaseViewNames("internalDataStore"));
		assertEquals(List.of("CUSTOMERS", "ORDERS"), mcm.listAllTableInfo("Bv5Job").stream().map(BaseViewTableInfo::getTableName).sorted().toList());
		// Column order is asserted as given: CUSTOMER_ID, NAME, EMAIL.
		assertEquals(List.of("CUSTOMER_ID", "NAME", "EMAIL"), mcm.listAllColumns("Bv5Job", "CUSTOMERS").stream().map(EntityItemColumn::getName).toList());
		// The modify keeps the name but moves the base view to the internal connection.
		mcm.modifyBaseView("Bv5Job", TestHost.baseViewJson("Bv5Job", "internal", "internalDataStore"));
		// The lower-case bv5job still matches, so the existence check ignores case.
		assertTrue(mcm.checkIfModelExists("bv5job", ModelType.Physical));
		RelationshipManager relations = host.getModuleContext().getBean(RelationshipManager.class);
		// Relations are keyed by the upper-cased name BV5JOB, and the modify moved the modeledAs
		// link from demo to internal.
		assertFalse(relations.isRelated("platform_ResourceConnection", "name", "demo", "modeledAs", PhysicalModel.class, "BV5JOB"));
		assertTrue(relations.isRelated("platform_ResourceConnection", "name", "internal", "modeledAs", PhysicalModel.class, "BV5JOB"));
		mcm.deleteBaseView("Bv5Job");
		assertFalse(mcm.checkIfModelExists("Bv5Job", ModelType.Physical));
	}

	// Blank, taken, missing and changed names, and names shared by a base view and a logical model, are refused.
	@Test
	void refusesBadNamesAndClashes() throws Exception {
		// A name of one space is refused as a bad configuration.
		assertEquals("SDF_CFG_PM_BAD_CFG", code(() -> mcm.createBaseView("JDBC", TestHost.baseViewJson(" "))));
		mcm.createBaseView("JDBC", TestHost.baseViewJson("Bv5Rule"));
		// BV5RULE differs from Bv5Rule only in case yet counts as taken, so name uniqueness
		// ignores case.
		assertEquals("SDF_CFG_PM_ALREADY_EXISTS", code(() -> mcm.createBaseView("JDBC", TestHost.baseViewJson("BV5RULE"))));
		assertEquals("SDF_CFG_PM_NOT_FOUND", code(() -> mcm.getBaseView("Bv5Other")));
		assertEquals("SDF_CFG_PM_NOT_FOUND", code(() -> mcm.findRelatedResources("Bv5Other", ModelType.Physical)));
		// A modify whose JSON carries a different name from the one addressed is refused.
		assertEquals("SDF_CFG_PM_CFG_ERR", code(() -> mcm.modifyBaseView("Bv5Rule", TestHost.baseViewJson("Bv5Other"))));
		mcm.createLogicalModel(TestHost.logicalModel("Lm5Rule"));
		assertTrue(mcm.checkIfModelExists("Lm5Rule", ModelType.Logical));
		// Base views and logical models share one case-insensitive name space, and each side
		// rejects the other's name with its own code, 001 or 002.
		assertEquals("SDF_CFG_MODEL_001", code(() -> mcm.createBaseView("JDBC", TestHost.baseViewJson("LM5RULE"))));
		assertEquals("SDF_CFG_MODEL_002", code(() -> mcm.createLogicalModel(TestHost.logicalModel("bv5rule"))));
	}

	// A base view lists the logical models mapped from it and the stores exposing it, until the mapping stops reading it.
	@Test
	void findsRelatedResources() throws Exception {
		mcm.createBaseView("JDBC", TestHost.baseViewJson("Customers5"));
		mcm.createLogicalModel(TestHost.logicalModel("Sales5"));
		ModelMappingConfigurationManager mappings = (ModelMappingConfigurationManager) host.getModuleContext().getBean("modelMappingConfigurationManager");
		mappings.createModelMapping(TestHost.mapping("Sales5", "Customers5"));
		VirtualDataStoreConfiguration store = new VirtualDataStoreConfiguration();
		store.setName("Store5");
		store.setType(VirtualDataStoreType.simple);
		store.setViewsList(List.of(new PhysicalModelInfo("Customers5")));
		((VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager")).addVirtualDataStore(store);
		// The result lists the logical model first, then the store exposing the base view.
		assertEquals(List.of("Sales5:LogicalModel", "Store5:ModelStore"), related("Customers5"));
		// The mapping now reads no base view, so Sales5 drops out while Store5 still exposes
		// Customers5.
		mappings.updateModelMapping("Sales5", TestHost.mapping("Sales5"));
		assertEquals(List.of("Store5:ModelStore"), related("Customers5"));
	}
}
