package com.pb.spectrum.api.host;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Properties;

/**
 * Starts the stand-in host on a free port for a test class, and calls its REST services.
 */
public final class TestHost {

	private TestHost() {
	}

	public static HostLauncher start() throws IOException {
		return start("");
	}

	/** @param denied the security.denied setting */
	public static HostLauncher start(String denied) throws IOException {
		Properties settings = new Properties();
		settings.setProperty("host.port", "0");
		settings.setProperty("security.denied", denied);
		return HostLauncher.start(settings);
	}

	/** A base view configuration over the demo connection. */
	public static String baseViewJson(String name) {
		return baseViewJson(name, "demo", "JDBC");
	}

	/** A base view configuration over the named connection of this type. */
	public static String baseViewJson(String name, String source, String type) {
		return "{\"baseViewName\":\"" + name + "\",\"dataSourceInfo\":{\"dataSourceName\":\"" + source + "\",\"dataSourceType\":\"" + type + "\"}}";
	}

	/** Calls /rest/configuration/&lt;path&gt;, with a JSON body unless it is null. */
	public static HttpResponse<String> call(HostLauncher host, String method, String path, String body) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort()
				+ "/rest/configuration/" + path)).header("Content-Type", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.build(), HttpResponse.BodyHandlers.ofString());
	}
}
