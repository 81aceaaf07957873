// Stand-in for the host platform's API: the metadata of one entity (table).
package com.pb.spectrum.api.metadata.model;

import com.pb.spectrum.api.metadata.model.entity.EntityItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An entity's name, keys, properties and columns. */
public class EntityItemMetadata implements EntityItem {

	private String name;
	private String nameInSource;
	private RecordKeyMetadata primaryKey;
	private List<RecordKeyMetadata> foreignKeys;
	private final Map<String, String> additionalDisplayProperties = new LinkedHashMap<>();
	private final Map<String, String> tableProperties = new LinkedHashMap<>();
	private Boolean supportsUpdate;
	private List<EntityItemColumnMetadata> entityColumns;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameInSource() {
		return nameInSource;
	}

	public void setNameInSource(String nameInSource) {
		this.nameInSource = nameInSource;
	}

	public RecordKeyMetadata getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(RecordKeyMetadata primaryKey) {
		this.primaryKey = primaryKey;
	}

	public List<RecordKeyMetadata> getForeignKeys() {
		return foreignKeys;
	}

	public void setForeignKeys(List<RecordKeyMetadata> foreignKeys) {
		this.foreignKeys = foreignKeys;
	}

	/** Read back by Jackson through this getter. */
	public Map<String, String> getAdditionalDisplayProperties() {
		return additionalDisplayProperties;
	}

	public void addDisplayProperty(String key, String value) {
		additionalDisplayProperties.put(key, value);
	}

	/** Read back by Jackson through this getter. */
	public Map<String, String> getTableProperties() {
		return tableProperties;
	}

	public void addTableProperty(String key, String value) {
		tableProperties.put(key, value);
	}

	public Boolean getSupportsUpdate() {
		return supportsUpdate;
	}

	public void setSupportsUpdate(Boolean supportsUpdate) {
		this.supportsUpdate = supportsUpdate;
	}

	public List<EntityItemColumnMetadata> getEntityColumns() {
		return entityColumns;
	}

	public void setEntityColumns(List<EntityItemColumnMetadata> entityColumns) {
		this.entityColumns = entityColumns;
	}
}
