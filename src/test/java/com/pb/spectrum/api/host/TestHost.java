package com.pb.spectrum.api.host;

import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingEntityTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.SelectTransform;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Starts the stand-in host on a free port for a test class, calls its REST services, and builds the
 * configurations the tests store.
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

	/** A logical model of Customer (with attribute custName) and this entity, linked by places. */
	public static String logicalModelJson(String name, String entity) {
		return "{\"name\":\"" + name + "\",\"entities\":[{\"name\":\"Customer\",\"attributes\":[{\"name\":\"custName\",\"type\":\"string\"}]},"
				+ "{\"name\":\"" + entity + "\",\"attributes\":[]}],\"links\":[{\"name\":\"places\",\"sourceEntity\":{\"name\":\"Customer\",\"attributes\":[]},"
				+ "\"targetEntity\":{\"name\":\"" + entity + "\",\"attributes\":[]},\"attributes\":[]}]}";
	}

	/** A logical model of one entity, Buyer, with one attribute, Id. */
	public static LogicalModel logicalModel(String name) {
		Attribute a = new Attribute();
		a.setName("Id");
		Entity e = new Entity();
		e.setName("Buyer");
		e.setAttributes(List.of(a));
		LogicalModel m = new LogicalModel();
		m.setName(name);
		m.setEntities(List.of(e));
		m.setLinks(List.of());
		return m;
	}

	/** The mapping of {@link #logicalModel}'s Buyer from table CUSTOMERS of each base view. */
	public static ModelMapping mapping(String name, String... baseViews) {
		SelectTransform s = new SelectTransform();
		s.setFrom(Arrays.stream(baseViews).map(b -> new BaseViewTableInfo(b, "CUSTOMERS")).toList());
		MappingEntityTable t = new MappingEntityTable();
		t.setName("Buyer");
		t.setSelectTransform(s);
		ModelMapping m = new ModelMapping();
		m.setName(name);
		m.setMappedModelName(name);
		m.setEntityTables(List.of(t));
		m.setJoinTables(List.of());
		return m;
	}

	/** Calls /rest/configuration/&lt;path&gt;, with a JSON body unless it is null. */
	public static HttpResponse<String> call(HostLauncher host, String method, String path, String body) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort()
				+ "/rest/configuration/" + path)).header("Content-Type", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.build(), HttpResponse.BodyHandlers.ofString());
	}
}
