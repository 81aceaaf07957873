/*
 * Tests the metaview REST service over HTTP on a host started once per class, calling GET
 * /rest/configuration/metaview/<path> through TestHost.call with no body.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.manager.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MetaViewConfigurationManagerServiceTest {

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
	 * Prefixes metaview/ so each test passes only the operation path.
	 */
	static HttpResponse<String> get(String path) throws Exception {
		return TestHost.call(host, "GET", "metaview/" + path, null);
	}

	// Operators, categories and a category's operations come back as JSON; an unknown category gives 500 with its code.
	@Test
	void listsOperatorsAndOperations() throws Exception {
		assertTrue(get("joinOperators").body().contains("{\"name\":\"ALL\",\"displayName\":\"All\"}"));
		assertTrue(get("comparisonOperators").body().contains("{\"name\":\"EQUAL\",\"displayName\":\"=\"}"));
		// Unlike the other checks, this compares the whole body, so the category order String,
		// Numeric, Conversion, Datetime is part of what is asserted.
		assertEquals("[\"String\",\"Numeric\",\"Conversion\",\"Datetime\"]", get("transformOperationCategories").body());
		assertTrue(get("transformOperations/String").body().contains("{\"name\":\"upper\",\"category\":\"String\"}"));
		HttpResponse<String> r = get("transformOperations/Nope");
		// An unknown category is reported as status 500 with a JSON body naming the error code.
		assertEquals(500, r.statusCode());
		assertTrue(r.body().contains("\"errorCode\":\"SDF_CFG_MV_012\""));
	}
}
