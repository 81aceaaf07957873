/*
 * Tests the dataVirtualizationConfigurationProvider bean against one host shared by the class,
 * creating resources through the model, mapping and store managers of the same module context. The
 * first test resolves a physical model info to a base view and a logical model info to a mapping
 * view carrying its cache settings. It then registers a store of every type, looks stores up by
 * name and type, and builds base views directly from configurations. The second test checks the
 * error codes for a missing mapping, a missing store and an internal model with one failing base
 * view.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.api;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.metadata.MetadataException;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMappingView;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.InternalModelConfiguration;
import com.pb.spectrum.metadata.integration.api.model.cache.EntityCacheConfiguration;
import com.pb.spectrum.metadata.integration.api.model.cache.LogicalModelCacheConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataVirtualizationConfigurationProviderImplTest {

	static HostLauncher host;
	static DataVirtualizationConfigurationProvider provider;
	static ModelConfigurationManager models;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		provider = (DataVirtualizationConfigurationProvider) host.getModuleContext().getBean("dataVirtualizationConfigurationProvider");
		models = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Builds a base view configuration without storing it; the provider calls below take it
	 * directly.
	 */
	static BaseViewConfiguration config(String name, String source, String type) {
		BaseViewConfiguration c = new BaseViewConfiguration();
		c.setBaseViewName(name);
		c.setDataSourceInfo(new DataSourceInfo(source, type));
		return c;
	}

	// Views, stores and base views are looked up by model info, name, type and configuration.
	@Test
	void looksUpViewsStoresAndBaseViews() throws Exception {
		models.createBaseView("JDBC", TestHost.baseViewJson("Bv10"));
		// A PhysicalModelInfo selects the base view path, so the returned view can be cast to
		// BaseView.
		assertEquals("Bv10", ((BaseView) provider.getView(new PhysicalModelInfo("Bv10"))).getName());

		// The logical model needs a mapping of the same name before getView returns a view;
		// without one, the second test expects SDF_CFG_API_MAPPING_DOES_NOT_EXIST.
		models.createLogicalModel(TestHost.logicalModel("Lm10"));
		((ModelMappingConfigurationManager) host.getModuleContext().getBean("modelMappingConfigurationManager")).createModelMapping(TestHost.mapping("Lm10", "Bv10"));
		EntityCacheConfiguration cache = new EntityCacheConfiguration();
		cache.setEntityName("Buyer");
		LogicalModelInfo info = new LogicalModelInfo("Lm10");
		info.setCacheConfiguration(new LogicalModelCacheConfiguration());
		info.getCacheConfiguration().setCacheConfigurationList(List.of(cache));
		// The view keys cache settings by entity name, and assertSame shows it keeps the very
		// object passed in.
		ModelMappingView view = (ModelMappingView) provider.getView(info);
		assertEquals("Lm10", view.getModelMapping().getName());
		assertSame(cache, view.getCacheConfigurations().get("Buyer"));

		VirtualDataStoreConfigurationManager stores = (VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager");
		// Adds one store per enum constant, named Store10 plus the constant (for example
		// Store10simple), each exposing Bv10.
		for (VirtualDataStoreType type : VirtualDataStoreType.values()) {
			VirtualDataStoreConfiguration c = new VirtualDataStoreConfiguration();
			c.setName("Store10" + type);
			c.setType(type);
			c.setViewsList(List.of(new PhysicalModelInfo("Bv10")));
			stores.addVirtualDataStore(c);
		}
		assertEquals(VirtualDataStoreType.simple, provider.getVirtualDataStore("Store10simple").getType());
		// getVDSList filters by type, so exactly one name comes back although every type has a
		// store.
		assertEquals(List.of("Store10simple"), provider.getVDSList(VirtualDataStoreType.simple));

		// Bv10b is never stored: getBaseView builds it from the configuration alone and reads both
		// demo tables, which are sorted here because their order is not asserted.
		assertEquals(List.of("CUSTOMERS", "ORDERS"), provider.getBaseView(config("Bv10b", "demo", "JDBC")).getTableInfo().stream().map(BaseViewTableInfo::getTableName).sorted().toList());
		InternalModelConfiguration internal = new InternalModelConfiguration();
		internal.setModelName("Internal10");
		internal.setBaseViewConfigurations(List.of(config("In10a", "internal", "internalDataStore"), config("In10b", "internal", "internalDataStore")));
		// Both internal base views are built and returned keyed by base view name.
		assertEquals(Set.of("In10a", "In10b"), provider.getBaseViews(internal).keySet());
	}

	// A logical model without a mapping has no view, a missing store is reported, and a failing base view of an internal model is the direct cause.
	@Test
	void refusesMissingMappingAndStore() throws Exception {
		models.createLogicalModel(TestHost.logicalModel("Lm10NoMap"));
		assertEquals("SDF_CFG_API_MAPPING_DOES_NOT_EXIST", assertThrows(MetadataException.class, () -> provider.getView(new LogicalModelInfo("Lm10NoMap"))).getErrorCode());
		// No store Nope10 was added, so the lookup throws rather than returning a result.
		assertEquals("SDF_CFG_API_003", assertThrows(MetadataException.class, () -> provider.getVirtualDataStore("Nope10")).getErrorCode());
		InternalModelConfiguration internal = new InternalModelConfiguration();
		internal.setModelName("Internal10Bad");
		// In10c is valid, while In10d names an unknown JDBC connection, so building the set fails.
		internal.setBaseViewConfigurations(List.of(config("In10c", "internal", "internalDataStore"), config("In10d", "nope", "JDBC")));
		MetadataException e = assertThrows(MetadataException.class, () -> provider.getBaseViews(internal));
		assertEquals("SDF_CFG_BV_021", e.getErrorCode());
		// The wrapper code SDF_CFG_BV_021 carries the connection failure SDF_CFG_DS_012 as its
		// direct cause, the same code an unknown connection gives elsewhere.
		assertEquals("SDF_CFG_DS_012", ((MetadataException) e.getCause()).getErrorCode());
	}
}
