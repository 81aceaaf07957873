/*
 * Drives the logical model REST service over HTTP against one TestHost started for the whole
 * class, checking status codes and JSON fragments of the answers. The host and the models it
 * stores last across both tests, so each test works on model names of its own.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogicalModelConfigurationManagerServiceTest {

	static HostLauncher host;

	@BeforeAll
	static void start() throws Exception {
		// With these rules, creating "Blocked" answers 403 and reading "Hidden" answers 403, as
		// deniedPermissions checks, while other models stay open.
		host = TestHost.start("Metadata Insights.Logical Model:READ:Hidden,Metadata Insights.Logical Model:CREATE:Blocked");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static HttpResponse<String> call(String method, String path, String body) throws Exception {
		// Paths are appended to "model/logical", so "" addresses the collection and "/Sales" a
		// single model.
		return TestHost.call(host, method, "model/logical" + path, body);
	}

	// Create, conflict, read, update, lists, tables, dependencies, 404s, rename and delete of a logical model.
	@Test
	void createReadUpdateListDelete() throws Exception {
		assertEquals(200, call("POST", "", TestHost.logicalModelJson("Sales", "Order")).statusCode());
		assertEquals(409, call("POST", "", TestHost.logicalModelJson("Sales", "Order")).statusCode());
		// The entity key joins model and entity name with a dot: model Sales and entity Order give
		// "Sales.Order".
		assertTrue(call("GET", "/Sales", null).body().contains("\"targetEntity\":{\"entityKey\":\"Sales.Order\""));
		assertEquals(200, call("PUT", "/Sales", TestHost.logicalModelJson("Sales", "Invoice")).statusCode());
		assertTrue(call("GET", "/Sales", null).body().contains("{\"entityKey\":\"Sales.Invoice\",\"name\":\"Invoice\""));
		assertTrue(call("GET", "/names", null).body().contains("\"Sales\""));
		assertTrue(call("GET", "", null).body().contains("\"name\":\"Sales\","));
		assertTrue(call("GET", "", null).body().contains("\"mappingExists\":false,\"mapped\":false"));
		// The list holds Customer and places besides the Invoice entity named in the update, so
		// logicalModelJson supplies those two as well.
		assertEquals("[\"Customer\",\"Invoice\",\"places\"]", call("GET", "/Sales/tables", null).body());
		assertEquals("[]", call("GET", "/Sales/dependencies", null).body());
		assertEquals(404, call("GET", "/Nope", null).statusCode());
		assertEquals(404, call("DELETE", "/Nope", null).statusCode());
		// A PUT on /Sales whose body is named Sales2 renames the model, which is why the old name
		// then answers 404.
		assertEquals(200, call("PUT", "/Sales", TestHost.logicalModelJson("Sales2", "Invoice")).statusCode());
		assertEquals(404, call("GET", "/Sales", null).statusCode());
		assertEquals(200, call("DELETE", "/Sales2", null).statusCode());
		assertEquals(404, call("GET", "/Sales2", null).statusCode());
	}

	// Denied permissions answer 403, and a model the caller may not read is left out of the lists.
	@Test
	void deniedPermissions() throws Exception {
		assertEquals(403, call("POST", "", TestHost.logicalModelJson("Blocked", "Order")).statusCode());
		// Only reading is denied for Hidden, so it can still be created; the lines below check
		// that the lists drop it instead of failing.
		assertEquals(200, call("POST", "", TestHost.logicalModelJson("Hidden", "Order")).statusCode());
		assertEquals(403, call("GET", "/Hidden", null).statusCode());
		assertFalse(call("GET", "/names", null).body().contains("Hidden"));
		assertFalse(call("GET", "", null).body().contains("Hidden"));
	}
}
