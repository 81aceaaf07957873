// Stand-in for the host platform's API: names one entity (table) of a data source.
package com.pb.spectrum.api.metadata.model;

import java.util.Objects;

/** A table name; equal by value. */
public class EntityInfo {

	private String name;

	public EntityInfo() {
	}

	public EntityInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EntityInfo e && Objects.equals(name, e.name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
}
