/*
 * Tests resyncBaseView of the dataVirtualizationConfigSyncManager bean on a host shared by the
 * class, reading results back through the model and store managers. Run twice with the same JDBC
 * base view, a resync leaves one entry. For internal base views it also creates or rewrites the
 * internal model store named by InternalDVResourceNameGenerator.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.datavirtualizationresync;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.InternalDVResourceNameGenerator;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataVirtualizationConfigSyncManagerTest {

	static HostLauncher host;
	static DataVirtualizationConfigSyncManager sync;
	static ModelConfigurationManager models;
	static VirtualDataStoreConfigurationManager stores;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		sync = (DataVirtualizationConfigSyncManager) host.getModuleContext().getBean("dataVirtualizationConfigSyncManager");
		models = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
		stores = (VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	// The first resync adds the base view, the second modifies it instead of failing as a duplicate.
	@Test
	void resyncAddsThenModifiesBaseView() throws Exception {
		sync.resyncBaseView("JDBC", TestHost.baseViewJson("RsBv"));
		// listBaseViewNames filters by type, so a list of exactly RsBv shows no other JDBC base
		// view exists in this host.
		assertEquals(List.of("RsBv"), models.listBaseViewNames("JDBC"));
		sync.resyncBaseView("JDBC", TestHost.baseViewJson("RsBv"));
		assertEquals(List.of("RsBv"), models.listBaseViewNames("JDBC"));
		// After the second resync, the stored base view still carries the ORDERS table from the
		// demo connection.
		assertTrue(models.getBaseView("RsBv").getMetaData().getTableMetadata().containsKey("ORDERS"));
	}

	// An internal base view is added to, then replaces the view list of, the internal model store.
	@Test
	void resyncUpsertsInternalModelStore() throws Exception {
		// The type string comes from the enum and the store name from the generator, so the test
		// follows whatever names they produce.
		String t = VirtualDataStoreType.internalDataStore.toString(), vds = InternalDVResourceNameGenerator.getVDSName();
		sync.resyncBaseView(t, TestHost.baseViewJson("RsIn1", "internal", t));
		assertEquals(VirtualDataStoreType.internalDataStore, stores.getVirtualDataStore(vds).getType());
		assertEquals("RsIn1", stores.getVirtualDataStore(vds).getMetaData().getModelsInfo().get(0).getName());
		sync.resyncBaseView(t, TestHost.baseViewJson("RsIn2", "internal", t));
		// The store's view list is replaced, not appended: after RsIn2 it holds RsIn2 alone, while
		// both base views stay stored, as the next line shows.
		assertEquals(List.of("RsIn2"), stores.getVirtualDataStore(vds).getMetaData().getModelsInfo().stream().map(m -> m.getName()).toList());
		assertEquals(List.of("RsIn1", "RsIn2"), models.listBaseViewNames(t));
	}
}
