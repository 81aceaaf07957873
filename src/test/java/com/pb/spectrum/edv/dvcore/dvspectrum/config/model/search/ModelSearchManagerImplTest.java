/*
 * Builds one logical model and one base view whose names, entities, links, attributes, tables and
 * columns partly contain "cust". It then runs the model search bean over them with a mixed-case
 * term and compares every hit, written as a flat string, with the expected list. The host is
 * started with no permission rules.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.search;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModelSearchManagerImplTest {

	static HostLauncher host;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Builds an entity with a modifiable attribute list; a null attribute leaves the list empty,
	 * otherwise it holds one attribute of that name.
	 */
	static Entity entity(String name, String attribute) {
		Entity e = new Entity();
		e.setName(name);
		e.setAttributes(new ArrayList<>());
		if (attribute != null) {
			Attribute a = new Attribute();
			a.setName(attribute);
			e.getAttributes().add(a);
		}
		return e;
	}

	/**
	 * Writes a hit as "type:model", adding "/entity:entityType" when an entity is given, for
	 * example "Logical:CustSales/Buyer:LogicalEntity".
	 */
	static String of(ModelInfo m, ModelSearchResults.ModelEntityInfo e) {
		return m.getType() + ":" + m.getName() + (e == null ? "" : "/" + e.getEntityInfo().getEntityName() + ":" + e.getEntityType());
	}

	// A term is found, in any case, in logical and physical model, entity, link, attribute, table and column names.
	@Test
	void findsTermInLogicalAndPhysicalModels() throws Exception {
		ModelConfigurationManager models = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
		Entity buyer = entity("Buyer", "CustNo"), item = entity("Item", "Price");
		Link link = new Link();
		link.setName("Buys");
		link.setSourceEntity(buyer);
		link.setTargetEntity(item);
		// The entity helper only builds a one-attribute list for the link here; the empty-named
		// entity itself is dropped.
		link.setAttributes(entity("", "CustSince").getAttributes());
		LogicalModel model = new LogicalModel();
		model.setName("CustSales");
		model.setEntities(List.of(buyer, item));
		model.setLinks(List.of(link));
		models.createLogicalModel(model);
		models.createBaseView("JDBC", TestHost.baseViewJson("CustView"));

		// "cUST" differs in case from every stored name that contains it, so each hit shows that
		// the match ignores case.
		ModelSearchResults r = ((ModelSearchManager) host.getModuleContext().getBean("modelSearchManager")).search("cUST");
		List<String> hits = new ArrayList<>();
		r.getMatchedModels().forEach(m -> hits.add(of(m, null)));
		r.getMatchedEntities().forEach(e -> hits.add(of(e.getModelInfo(), e)));
		// Column hits add "/column" after their entity, so CUSTOMER_ID in table CUSTOMERS reads
		// "Physical:CustView/CUSTOMERS:PhysicalEntity/CUSTOMER_ID".
		r.getMatchedColumns().forEach(c -> hits.add(of(c.getModelEntityInfo().getModelInfo(), c.getModelEntityInfo()) + "/" + c.getColumnInfo().getColumnName()));
		// Hits are sorted before comparing, so the order the search returns them in does not
		// matter; ORDERS is listed only through its CUSTOMER_ID column, not as an entity hit.
		assertEquals(List.of("Logical:CustSales", "Logical:CustSales/Buyer:LogicalEntity", "Logical:CustSales/Buyer:LogicalEntity/CustNo",
				"Logical:CustSales/Buys:LogicalLink", "Logical:CustSales/Buys:LogicalLink/CustSince", "Logical:CustSales/Item:LogicalEntity",
				"Physical:CustView", "Physical:CustView/CUSTOMERS:PhysicalEntity", "Physical:CustView/CUSTOMERS:PhysicalEntity/CUSTOMER_ID",
				"Physical:CustView/ORDERS:PhysicalEntity/CUSTOMER_ID"), hits.stream().sorted().toList());
	}
}
