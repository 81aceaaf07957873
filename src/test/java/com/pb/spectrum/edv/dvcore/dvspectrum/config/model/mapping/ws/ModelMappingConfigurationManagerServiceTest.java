package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModelMappingConfigurationManagerServiceTest {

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
		return TestHost.call(host, method, "model/" + path, body);
	}

	static String mapping(String table) {
		return "{\"name\":\"Sales\",\"mappedModelName\":\"Sales\",\"entityTables\":[{\"name\":\"Customer\",\"selectTransform\":{\"from\":"
				+ "[{\"baseViewName\":\"DemoView\",\"tableName\":\"" + table + "\"}]}}],\"joinTables\":[]}";
	}

	// Create, conflict, read, update, names, 404s and delete of a mapping, as seen in the logical model list.
	@Test
	void createReadUpdateListDelete() throws Exception {
		host.getModuleContext().getBean("modelConfigurationManager", ModelConfigurationManager.class).createBaseView("JDBC",
				TestHost.baseViewJson("DemoView"));
		assertEquals(200, call("POST", "logical", "{\"name\":\"Sales\",\"entities\":[{\"name\":\"Customer\",\"attributes\":[]}],\"links\":[]}").statusCode());
		assertEquals(200, call("POST", "mapping", mapping("CUSTOMERS")).statusCode());
		assertEquals(409, call("POST", "mapping", mapping("CUSTOMERS")).statusCode());
		assertTrue(call("GET", "mapping/Sales", null).body().contains("\"modelEntityKey\":\"Sales.Customer\""));
		assertEquals("[\"Sales\"]", call("GET", "mapping/names", null).body());
		assertTrue(call("GET", "logical", null).body().contains("\"mappingExists\":true,\"mapped\":true,\"sourceModels\":[\"DemoView\"]"));
		assertEquals(200, call("PUT", "mapping/Sales", mapping("ORDERS")).statusCode());
		assertTrue(call("GET", "mapping/Sales", null).body().contains("\"tableName\":\"ORDERS\""));
		assertEquals(404, call("GET", "mapping/Nope", null).statusCode());
		assertEquals(404, call("PUT", "mapping/Nope", mapping("ORDERS")).statusCode());
		assertEquals(404, call("DELETE", "mapping/Nope", null).statusCode());
		assertEquals(200, call("DELETE", "mapping/Sales", null).statusCode());
		assertEquals(404, call("GET", "mapping/Sales", null).statusCode());
		assertTrue(call("GET", "logical", null).body().contains("\"mappingExists\":false"));
	}
}
