// Stand-in for the host platform's API: a resource connection saved in the host.
package com.pb.spectrum.api.metadata.connection.config;

import java.util.Map;

/** A saved resource connection: its name, type and options. */
public class ResourceConnectionInfo {

	private final String name;
	private final Type type;
	private final Map<String, Object> options;

	public ResourceConnectionInfo(String name, String typeName, Map<String, Object> options) {
		this.name = name;
		this.type = new Type(typeName);
		this.options = options;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	public Map<String, Object> getOptions() {
		return options;
	}

	/** The type of a connection, by name. */
	public static class Type {

		private final String name;

		public Type(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
