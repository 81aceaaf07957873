// Stand-in for the host platform's API: a key (primary or foreign) of an entity.
package com.pb.spectrum.api.metadata.model;

import java.util.List;

/** A named key over columns of an entity. */
public class RecordKeyMetadata {

	private String name;
	private List<String> columnNames;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}
}
