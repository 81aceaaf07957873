/*
 * Drives the model store REST service over HTTP. It adds a store over a logical model and a base
 * view, then reads, modifies, lists and deletes it, and checks that the logical model reports the
 * store among its dependencies. A second test sends invalid stores and checks that the 500 answers
 * carry a JSON body of errorCode and message. Both tests share one host.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VDSConfigurationManagerServiceTest {

	static HostLauncher host;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static HttpResponse<String> call(String method, String path, String body) throws Exception {
		// Paths are passed as given, so each call names its own service, such as
		// "virtualdatastore/" or "model/logical".
		return TestHost.call(host, method, path, body);
	}

	/**
	 * views is pasted into the JSON array as is: "" gives an empty list, and several view objects
	 * must already be joined with commas.
	 */
	static String store(String name, String views) {
		return "{\"name\":\"" + name + "\",\"type\":\"simple\",\"viewsList\":[" + views + "]}";
	}

	// Add, read, modify, list, names and delete of a model store over a logical model and a base view.
	@Test
	void addReadModifyListDelete() throws Exception {
		host.getModuleContext().getBean("modelConfigurationManager", ModelConfigurationManager.class).createBaseView("JDBC",
				TestHost.baseViewJson("StoreView"));
		assertEquals(200, call("POST", "model/logical", "{\"name\":\"StoreModel\",\"entities\":[{\"name\":\"Customer\",\"attributes\":[]}],\"links\":[]}").statusCode());
		String lm = "{\"name\":\"StoreModel\",\"type\":\"Logical\"}", bv = "{\"name\":\"StoreView\",\"type\":\"Physical\"}";
		assertEquals(200, call("POST", "virtualdatastore/", store("Shop", lm + "," + bv)).statusCode());
		assertTrue(call("GET", "virtualdatastore/Shop", null).body().matches(".*\"name\":\"StoreModel\",\"type\":\"Logical\".*\"name\":\"StoreView\",\"type\":\"Physical\".*"));
		// Once Shop uses StoreModel, the model's dependencies list that store with type
		// ModelStore.
		assertEquals("[{\"name\":\"Shop\",\"type\":\"ModelStore\"}]", call("GET", "model/logical/StoreModel/dependencies", null).body());
		assertEquals(200, call("PUT", "virtualdatastore/Shop", store("Shop", bv)).statusCode());
		// The PUT body lists only the base view, so the stored views are replaced, not merged, and
		// StoreModel drops out.
		assertFalse(call("GET", "virtualdatastore/Shop", null).body().contains("StoreModel"));
		// The name in the path must match the name in the body: Other against Shop is refused with
		// 500.
		HttpResponse<String> r = call("PUT", "virtualdatastore/Other", store("Shop", bv));
		assertEquals(500, r.statusCode());
		assertTrue(r.body().contains("path param name:Other does not match"));
		assertTrue(call("GET", "virtualdatastore/", null).body().contains("\"virtualDataStoreName\":\"Shop\",\"type\":\"simple\""));
		assertTrue(call("GET", "virtualdatastore/names/", null).body().contains("\"Shop\""));
		assertEquals(200, call("DELETE", "virtualdatastore/Shop", null).statusCode());
		assertFalse(call("GET", "virtualdatastore/names/", null).body().contains("\"Shop\""));
	}

	// A bad name, an empty views list or a missing base view is refused with 500 and a JSON body of code and message only.
	@Test
	void invalidStoreIsRefused() throws Exception {
		HttpResponse<String> r = call("POST", "virtualdatastore/", store("2Sales", "{\"name\":\"X\",\"type\":\"Physical\"}"));
		assertEquals(500, r.statusCode());
		// 2Sales is refused as an invalid name, and the message ends with the name itself.
		assertTrue(r.body().startsWith("{\"errorCode\":\"SDF_CFG_VDS_INVALID_NAME\",\"message\":\"") && r.body().endsWith("2Sales\"}"));
		r = call("POST", "virtualdatastore/", store("Empty", ""));
		assertEquals(500, r.statusCode());
		// The pattern allows no quote inside the message and nothing after it, so the body holds
		// exactly these two fields.
		assertTrue(r.body().matches("\\{\"errorCode\":\"SDF_CFG_VDS_EMPTY_ERROR\",\"message\":\"[^\"]*\"}"));
		// No base view NOPE was created, and the add fails with SDF_CFG_VDS_ADD_ERROR_NO_PM.
		r = call("POST", "virtualdatastore/", store("Ghost", "{\"name\":\"NOPE\",\"type\":\"Physical\"}"));
		assertEquals(500, r.statusCode());
		assertTrue(r.body().startsWith("{\"errorCode\":\"SDF_CFG_VDS_ADD_ERROR_NO_PM\","));
	}
}
