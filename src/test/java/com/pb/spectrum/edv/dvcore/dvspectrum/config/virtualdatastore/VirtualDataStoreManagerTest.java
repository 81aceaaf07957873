/*
 * Adds three model stores over one base view, one of the internalDataStore type and two simple. It
 * then checks that the store manager lists the two readable ones, with their types, and leaves out
 * the one the caller is denied reading.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VirtualDataStoreManagerTest {

	static HostLauncher host;

	@BeforeAll
	static void start() throws Exception {
		// This rule denies reading Hidden11, so the listing must skip it.
		host = TestHost.start("Metadata Insights.Model Store:READ:Hidden11");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	// Stores of every type are listed, except one the caller may not read.
	@Test
	void listsReadableStoresOfEveryType() throws Exception {
		((ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager")).createBaseView("JDBC",
				TestHost.baseViewJson("Bv11"));
		VirtualDataStoreConfigurationManager stores = (VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager");
		for (String name : new String[] {"Simple11", "Internal11", "Hidden11"}) {
			VirtualDataStoreConfiguration c = new VirtualDataStoreConfiguration();
			c.setName(name);
			// The name picks the type: Internal11 becomes internalDataStore, the other two become
			// simple.
			c.setType(name.startsWith("Internal") ? VirtualDataStoreType.internalDataStore : VirtualDataStoreType.simple);
			c.setViewsList(List.of(new PhysicalModelInfo("Bv11")));
			stores.addVirtualDataStore(c);
		}
		VirtualDataStoreManager manager = (VirtualDataStoreManager) host.getModuleContext().getBean("virtualDataStoreManager");
		// Results are sorted before comparing, so list order does not matter; Hidden11 is absent
		// even though it was added.
		assertEquals(List.of("Internal11:internalDataStore", "Simple11:simple"), manager.listAllVirtualDataStores().stream()
				.map(i -> i.getVirtualDataStoreName() + ":" + i.getType()).sorted().toList());
	}
}
