/*
 * Drives the mapping REST service over HTTP and checks, besides status codes, that a mapping
 * relates its entity tables to logical entities and its join tables to logical links, and that the
 * logical model list reports whether a model is mapped. A base view and a logical model are
 * created first, since the mapping names both. The host and its data last across both tests, so
 * each test uses names of its own.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingEntityTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingJoinTable;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModelMappingConfigurationManagerServiceTest {

	static HostLauncher host;

	@BeforeAll
	static void start() throws Exception {
		// With these rules, pointing a mapping at Locked and deleting a mapping of Guarded answer
		// 403, as deniedPermissions checks.
		host = TestHost.start("Metadata Insights.Logical Model:WRITE:Locked,Metadata Insights.Logical Model:DELETE:Guarded");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static HttpResponse<String> call(String method, String path, String body) throws Exception {
		// Paths are appended to "model/", so callers pass "logical..." or "mapping...".
		return TestHost.call(host, method, "model/" + path, body);
	}

	/**
	 * Builds mapping JSON with one entity table Customer reading the given table of DemoView and
	 * one join table places that always reads ORDERS; name and mappedModelName are set apart so a
	 * test can move a mapping to another model.
	 */
	static String mapping(String name, String model, String table) {
		return "{\"name\":\"" + name + "\",\"mappedModelName\":\"" + model + "\",\"entityTables\":[{\"name\":\"Customer\",\"selectTransform\":{\"from\":"
				+ "[{\"baseViewName\":\"DemoView\",\"tableName\":\"" + table + "\"}]}}],\"joinTables\":[{\"name\":\"places\",\"selectTransform\":{\"from\":"
				+ "[{\"baseViewName\":\"DemoView\",\"tableName\":\"ORDERS\"}]}}]}";
	}

	/**
	 * Counts the objects of class to that the object of class from with the given key is related
	 * to through the given relation type, read straight from the RelationshipManager bean.
	 */
	static int related(Class<?> from, String key, String type, Class<?> to) {
		return host.getModuleContext().getBean(RelationshipManager.class).findRelated(from, key, type, to).asList().size();
	}

	// Create, conflict, read, update, names, 404s and delete of a mapping, as seen in the logical model list and its table links.
	@Test
	void createReadUpdateListDelete() throws Exception {
		host.getModuleContext().getBean("modelConfigurationManager", ModelConfigurationManager.class).createBaseView("JDBC",
				TestHost.baseViewJson("DemoView"));
		assertEquals(200, call("POST", "logical", TestHost.logicalModelJson("Sales", "Order")).statusCode());
		assertEquals(200, call("POST", "mapping", mapping("Sales", "Sales", "CUSTOMERS")).statusCode());
		assertEquals(409, call("POST", "mapping", mapping("Sales", "Sales", "CUSTOMERS")).statusCode());
		assertTrue(call("GET", "mapping/Sales", null).body().contains("\"modelEntityKey\":\"Sales.Customer\""));
		// Keys join model name and table name with a dot: Sales and Customer give
		// "Sales.Customer", Sales and places give "Sales.places".
		assertEquals(1, related(MappingEntityTable.class, "Sales.Customer", "mappedto", Entity.class));
		assertEquals(1, related(MappingJoinTable.class, "Sales.places", "mappedto", Link.class));
		assertTrue(call("GET", "mapping/names", null).body().contains("\"Sales\""));
		assertTrue(call("GET", "logical", null).body().contains("\"mappingExists\":true,\"mapped\":true,\"sourceModels\":[\"DemoView\"]"));
		assertEquals(200, call("PUT", "mapping/Sales", mapping("Sales", "Sales", "ORDERS")).statusCode());
		assertTrue(call("GET", "mapping/Sales", null).body().contains("\"tableName\":\"ORDERS\""));
		assertEquals(404, call("GET", "mapping/Nope", null).statusCode());
		// The path name decides which mapping is updated: Nope does not exist, so the answer is
		// 404 even though the body names Sales.
		assertEquals(404, call("PUT", "mapping/Nope", mapping("Sales", "Sales", "ORDERS")).statusCode());
		assertEquals(404, call("DELETE", "mapping/Nope", null).statusCode());
		assertEquals(200, call("DELETE", "mapping/Sales", null).statusCode());
		assertEquals(404, call("GET", "mapping/Sales", null).statusCode());
		// Deleting the mapping also drops its mappedto relation, so the count goes from 1 back to
		// 0.
		assertEquals(0, related(MappingEntityTable.class, "Sales.Customer", "mappedto", Entity.class));
		assertTrue(call("GET", "logical", null).body().contains("\"mappingExists\":false"));
	}

	// A mapping may not be moved onto a model the caller may not write, nor deleted when its model may not be.
	@Test
	void deniedPermissions() throws Exception {
		for (String model : new String[] { "Open", "Locked", "Guarded" }) {
			assertEquals(200, call("POST", "logical", TestHost.logicalModelJson(model, "Order")).statusCode());
		}
		assertEquals(200, call("POST", "mapping", mapping("Open", "Open", "CUSTOMERS")).statusCode());
		// Mapping Open keeps its name, but its mappedModelName changes to Locked, which the caller
		// may not write.
		assertEquals(403, call("PUT", "mapping/Open", mapping("Open", "Locked", "CUSTOMERS")).statusCode());
		// No rule names GuardMap; the DELETE rule names its model Guarded.
		assertEquals(200, call("POST", "mapping", mapping("GuardMap", "Guarded", "CUSTOMERS")).statusCode());
		assertEquals(403, call("DELETE", "mapping/GuardMap", null).statusCode());
	}
}
