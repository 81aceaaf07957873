/*
 * Exercises export and import of base views, logical models and model stores through the
 * import/export manager bean. Each test builds resources with the configuration manager beans,
 * exports them, deletes them and imports the exported resource back. Export's boolean asks for
 * dependent resources; import's second flag is set where those dependents are imported too, and
 * its third is updateIfExists. Outcomes are checked through the response type and message, and by
 * reading the objects back. All tests share one host, so each uses names with a prefix of its own.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourceImportExportManagerTest {

	static HostLauncher host;
	/**
	 * Beans are looked up once in start and reused by every test and helper.
	 */
	static ResourceImportExportManager io;
	static ModelConfigurationManager models;
	static LogicalModelConfigurationManager logical;
	static ModelMappingConfigurationManager mappings;
	static VirtualDataStoreConfigurationManager stores;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		io = (ResourceImportExportManager) host.getModuleContext().getBean("resourceImportExportManager");
		models = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
		logical = (LogicalModelConfigurationManager) host.getModuleContext().getBean("logicalModelConfigurationManager");
		mappings = (ModelMappingConfigurationManager) host.getModuleContext().getBean("modelMappingConfigurationManager");
		stores = (VirtualDataStoreConfigurationManager) host.getModuleContext().getBean("vdsConfigurationManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static void baseView(String name) throws Exception {
		models.createBaseView("JDBC", TestHost.baseViewJson(name));
	}

	/**
	 * With a null baseView the model gets no mapping, which exportsAndImportsLogicalModelAlone
	 * relies on.
	 */
	static void logicalModel(String name, String baseView) throws Exception {
		logical.createLogicalModel(TestHost.logicalModel(name));
		if (baseView != null) {
			mappings.createModelMapping(TestHost.mapping(name, baseView));
		}
	}

	/**
	 * The views keep the order given, which exportsAndImportsModelStoreWithDependencies checks
	 * after import.
	 */
	static void store(String name, ModelInfo... views) throws Exception {
		VirtualDataStoreConfiguration c = new VirtualDataStoreConfiguration();
		c.setName(name);
		c.setType(VirtualDataStoreType.simple);
		c.setViewsList(List.of(views));
		stores.addVirtualDataStore(c);
	}

	// An exported base view, once deleted, comes back whole on import.
	@Test
	void exportsAndImportsBaseView() throws Exception {
		baseView("IoBv");
		DataVirtualizationResource r = io.exportResource(ResourceType.PhysicalModel, "IoBv", false);
		models.deleteBaseView("IoBv");
		ResourceImportExportResponse res = io.importResource(r, false, false);
		assertEquals(ResponseType.OK, res.getResponseType(), res.getMessage());
		// Comparing the JSON of a fresh export with the first one checks that the view came back
		// unchanged.
		assertEquals(r.getResource().getResourceContentAsJSON(), io.exportResource(ResourceType.PhysicalModel, "IoBv", false).getResource().getResourceContentAsJSON());
	}

	// A logical model travels with its mapping and the base views the mapping reads.
	@Test
	void exportsAndImportsLogicalModelWithDependencies() throws Exception {
		baseView("IoLmBv");
		logicalModel("IoLm", "IoLmBv");
		DataVirtualizationResource r = io.exportResource(ResourceType.LogicalModel, "IoLm", true);
		// A logical model's dependents are its mapping, followed by the base view that mapping
		// reads, in that order.
		assertEquals(List.of(ResourceType.Mapping, ResourceType.PhysicalModel), r.getDependentResources().stream().map(d -> d.getResourceType()).toList());
		models.deleteLogicalModel("IoLm");
		// Both the model and the base view are gone, so the import has to rebuild them from the
		// resource alone.
		models.deleteBaseView("IoLmBv");
		ResourceImportExportResponse res = io.importResource(r, true, false);
		assertEquals(ResponseType.OK, res.getResponseType(), res.getMessage());
		assertEquals("Buyer", models.getLogicalModel("IoLm").getEntities().get(0).getName());
		assertEquals("IoLmBv", mappings.getModelMapping("IoLm").getEntityTables().get(0).getSelectTransform().getFrom().get(0).getBaseViewName());
		assertTrue(models.checkIfModelExists("IoLmBv", ModelType.Physical));
	}

	// A model store travels with its base view, logical model and mapping, each view keeping its kind.
	@Test
	void exportsAndImportsModelStoreWithDependencies() throws Exception {
		baseView("IoVsBv");
		logicalModel("IoVsLm", "IoVsBv");
		// Views are listed physical first, then logical, and the checks after import expect the
		// same kinds at indexes 0 and 1.
		store("IoVs", new PhysicalModelInfo("IoVsBv"), new LogicalModelInfo("IoVsLm"));
		DataVirtualizationResource r = io.exportResource(ResourceType.ModelStore, "IoVs", true);
		stores.deleteVirtualDataStore("IoVs");
		models.deleteLogicalModel("IoVsLm");
		models.deleteBaseView("IoVsBv");
		ResourceImportExportResponse res = io.importResource(r, true, false);
		assertEquals(ResponseType.OK, res.getResponseType(), res.getMessage());
		VirtualDataStore vs = stores.getVirtualDataStore("IoVs");
		assertInstanceOf(PhysicalModelInfo.class, vs.getMetaData().getModelsInfo().get(0));
		assertInstanceOf(LogicalModelInfo.class, vs.getMetaData().getModelsInfo().get(1));
		assertEquals("IoVsLm", vs.getMetaData().getModelsInfo().get(1).getName());
		assertNotNull(mappings.getModelMapping("IoVsLm"));
		assertNotNull(models.getBaseView("IoVsBv"));
	}

	// Importing what exists fails without updateIfExists (dependents only warn) and succeeds with it.
	@Test
	void importOfExistingResources() throws Exception {
		baseView("IoExBv");
		logicalModel("IoExLm", "IoExBv");
		DataVirtualizationResource bv = io.exportResource(ResourceType.PhysicalModel, "IoExBv", false);
		DataVirtualizationResource lm = io.exportResource(ResourceType.LogicalModel, "IoExLm", true);
		ResourceImportExportResponse res = io.importResource(bv, false, false);
		assertEquals(ResponseType.ERROR, res.getResponseType());
		// Without updateIfExists an existing top-level resource is an error, and the message names
		// it and its type, here physicalModel.
		assertEquals("Unable to import as IoExBv of type physicalModel already exist", res.getMessage());
		// The logical model still exists, so importing with dependents does not help: the
		// top-level clash stays an error.
		res = io.importResource(lm, true, false);
		assertEquals(ResponseType.ERROR, res.getResponseType());
		assertEquals("Unable to import as IoExLm of type logicalModel already exist", res.getMessage());
		models.deleteLogicalModel("IoExLm");
		res = io.importResource(lm, true, false);
		// With the logical model gone, the base view that still exists only yields a warning; its
		// message ends with a space and a newline.
		assertEquals(ResponseType.WARNING, res.getResponseType());
		assertEquals("Unable to add Physical Model: IoExBv because it already exists \n", res.getMessage());
		// With updateIfExists the existing base view is overwritten, and the answer is OK.
		assertEquals(ResponseType.OK, io.importResource(bv, false, true).getResponseType());
		res = io.importResource(lm, true, true);
		assertEquals(ResponseType.OK, res.getResponseType(), res.getMessage());
		store("IoExVs", new PhysicalModelInfo("IoExBv"));
		DataVirtualizationResource vs = io.exportResource(ResourceType.ModelStore, "IoExVs", false);
		res = io.importResource(vs, false, false);
		assertEquals(ResponseType.ERROR, res.getResponseType());
		// For a model store the clash message is checked only at its end, unlike the exact
		// messages above.
		assertTrue(res.getMessage().endsWith("Model Store: IoExVs already exists"), res.getMessage());
		assertEquals(ResponseType.OK, io.importResource(vs, false, true).getResponseType());
	}

	// A logical model without a mapping is exported with no dependents and imported alone.
	@Test
	void exportsAndImportsLogicalModelAlone() throws Exception {
		logicalModel("IoLone", null);
		DataVirtualizationResource r = io.exportResource(ResourceType.LogicalModel, "IoLone", true);
		assertEquals(List.of(), r.getDependentResources());
		models.deleteLogicalModel("IoLone");
		ResourceImportExportResponse res = io.importResource(r, false, false);
		assertEquals(ResponseType.OK, res.getResponseType(), res.getMessage());
		assertEquals("Buyer", models.getLogicalModel("IoLone").getEntities().get(0).getName());
	}

	// A mapping is no top-level resource: export and import both reject it.
	@Test
	void rejectsUnknownResourceType() {
		DataVirtualizationResource r = new DataVirtualizationResource();
		// The resource carries nothing but its type, and that type alone is expected to make the
		// import throw.
		r.setResource(new DataVirtualizationResource.DataVirtualizationResourceInfo());
		r.getResource().setResourceType(ResourceType.Mapping);
		assertThrows(ResourceImportExportException.class, () -> io.importResource(r, false, false));
		assertThrows(ResourceImportExportException.class, () -> io.exportResource(ResourceType.Mapping, "x", false));
	}
}
