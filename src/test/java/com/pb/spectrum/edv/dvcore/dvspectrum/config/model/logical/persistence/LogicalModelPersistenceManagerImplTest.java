/*
 * Tests the logicalModelPersistenceManager bean on a host shared by the class. The first test
 * creates a two-entity model, updates it to one entity, and checks that searches by entity and by
 * attribute no longer find the dropped parts. The second adds stores through vdsPersistentManager
 * and checks that logical and physical model names lead back to the stores listing them as modify
 * and delete change those lists.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.persistence;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.simple.SimpleVirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistableEntity;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistentManager;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogicalModelPersistenceManagerImplTest {

	static HostLauncher host;
	static LogicalModelPersistenceManager logical;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		logical = (LogicalModelPersistenceManager) host.getModuleContext().getBean("logicalModelPersistenceManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Builds an entity with exactly one attribute; the link ends below get their own fresh
	 * instances.
	 */
	static Entity entity(String name, String attribute) {
		Attribute a = new Attribute();
		a.setName(attribute);
		Entity e = new Entity();
		e.setName(name);
		e.setAttributes(List.of(a));
		return e;
	}

	/**
	 * Every model here is named UpdModel, so create and update address the same model.
	 */
	static LogicalModel model(List<Entity> entities, List<Link> links) {
		LogicalModel m = new LogicalModel();
		m.setName("UpdModel");
		m.setEntities(entities);
		m.setLinks(links);
		return m;
	}

	// After an update drops an entity and its link, neither it nor its attribute is found; kept attributes match in any case.
	@Test
	void updateDropsRemovedEntities() {
		Link link = new Link();
		link.setName("places");
		link.setSourceEntity(entity("Buyer", "BuyerMail"));
		link.setTargetEntity(entity("Purchase", "PurchaseNo"));
		link.setAttributes(List.of());
		logical.createLogicalModel(model(List.of(entity("Buyer", "BuyerMail"), entity("Purchase", "PurchaseNo")), List.of(link)));
		// Entities are searched by model-qualified name, ModelName.EntityName.
		assertEquals(1, logical.searchForEntities("UpdModel.Purchase").size());
		// The update is addressed as lower-case updmodel; the new entity list omits Purchase and
		// the link list is empty.
		logical.updateLogicalModel("updmodel", model(List.of(entity("Buyer", "BuyerMail")), List.of()));
		assertEquals(List.of(), logical.searchForEntities("UpdModel.Purchase"));
		assertEquals(List.of(), logical.searchForAttributes("purchaseno"));
		// BUYERMAIL differs in case from the stored BuyerMail yet still matches, so attribute
		// search ignores case.
		assertEquals(List.of("Buyer"), logical.searchForAttributes("BUYERMAIL").stream().map(Attribute::getParentEntityName).toList());
	}

	// A store's models lead to it until a modify drops them or the store is deleted.
	@Test
	void modelsFindTheirStores() throws Exception {
		VirtualDataStorePersistentManager vds = (VirtualDataStorePersistentManager) host.getModuleContext().getBean("vdsPersistentManager");
		PhysicalModelPersistenceManager physical = (PhysicalModelPersistenceManager) host.getModuleContext().getBean("physicalModelPersistenceManager");
		// Each store's JSON lists one logical and one physical model, and "type" chooses the
		// ModelInfo subclass.
		String both = "{\"modelsInfo\":[{\"type\":\"Logical\",\"name\":\"RelLm\"},{\"type\":\"Physical\",\"name\":\"RelBv\"}]}";
		vds.add(new SimpleVirtualDataStore("RelStoreA", both));
		vds.add(new SimpleVirtualDataStore("RelStoreB", both));
		// relLm matches RelLm, and the two stores come back as RelStoreA then RelStoreB.
		assertEquals(List.of("RelStoreA", "RelStoreB"), logical.findRelatedModelStoreNames("relLm"));
		assertEquals(List.of("RelStoreA", "RelStoreB"), physical.findRelatedModelStores("RelBv").stream()
				.map(VirtualDataStorePersistableEntity::getVirtualDataStoreName).toList());
		// After this modify RelStoreA lists only RelBv, so RelLm no longer leads to it.
		vds.modify(new SimpleVirtualDataStore("RelStoreA", "{\"modelsInfo\":[{\"type\":\"Physical\",\"name\":\"RelBv\"}]}"));
		assertEquals(List.of("RelStoreB"), logical.findRelatedModelStoreNames("RelLm"));
		// The delete matches relstoreb regardless of case; afterwards RelLm has no store and RelBv
		// only RelStoreA.
		vds.delete("relstoreb");
		assertEquals(List.of(), logical.findRelatedModelStoreNames("RelLm"));
		assertEquals(1, physical.findRelatedModelStores("RelBv").size());
	}
}
