/*
 * Pairs a base view name with a table name; the empty constructor allows setter-based filling.
 * ModelMappingView groups by baseViewName alone, so two tables of one base view count as one
 * source.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata;

/** A table of a base view. */
public class BaseViewTableInfo {

	private String baseViewName;
	private String tableName;

	public BaseViewTableInfo() {
	}

	public BaseViewTableInfo(String baseViewName, String tableName) {
		this.baseViewName = baseViewName;
		this.tableName = tableName;
	}

	public String getBaseViewName() {
		return baseViewName;
	}

	public void setBaseViewName(String baseViewName) {
		this.baseViewName = baseViewName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
