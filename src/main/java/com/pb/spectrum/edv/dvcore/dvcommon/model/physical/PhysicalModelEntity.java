/*
 * Persisted node for one table of a base view, keyed by a caller-assigned entityKey. It names its
 * owning model by string, keeps the name used in the data source apart from its own name, and
 * carries key metadata, several string property maps and its columns. Every field starts null, so
 * each getter can return null until its setter is called.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.physical;

import com.pb.spectrum.api.metadata.model.RecordKeyMetadata;
import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.List;
import java.util.Map;

/** A table of a physical model. */
@NodeEntity(name = "PhysicalModelEntity")
public class PhysicalModelEntity {

	@Id(autoGenerate = false)
	private String entityKey;
	/**
	 * Stored under name, the same text as the field.
	 */
	@Property(name = "name")
	private String name;
	/**
	 * The owning PhysicalModel is named by string, not referenced.
	 */
	private String modelName;
	/**
	 * Kept apart from name, so the two may differ.
	 */
	private String nameInSource;
	private Map<String, String> entitySchemaProperties;
	/**
	 * One RecordKeyMetadata for the primary key and a list for foreign keys; both are null when
	 * unset.
	 */
	private RecordKeyMetadata primaryKey;
	private List<RecordKeyMetadata> foreignKeys;
	private Map<String, String> optionalDisplayProperties;
	/**
	 * Boxed, so null stands for not set, distinct from false; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Boolean supportsUpdate;
	private Map<String, String> translatorProperties;
	/**
	 * Columns link back through their parentEntityName and parentEntityNameInSource strings rather
	 * than by reference.
	 */
	private List<PhysicalModelEntityColumn> entityColumns;

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getNameInSource() {
		return nameInSource;
	}

	public void setNameInSource(String nameInSource) {
		this.nameInSource = nameInSource;
	}

	public Map<String, String> getEntitySchemaProperties() {
		return entitySchemaProperties;
	}

	public void setEntitySchemaProperties(Map<String, String> entitySchemaProperties) {
		this.entitySchemaProperties = entitySchemaProperties;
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

	public Map<String, String> getOptionalDisplayProperties() {
		return optionalDisplayProperties;
	}

	public void setOptionalDisplayProperties(Map<String, String> optionalDisplayProperties) {
		this.optionalDisplayProperties = optionalDisplayProperties;
	}

	public Boolean isSupportsUpdate() {
		return supportsUpdate;
	}

	public void setSupportsUpdate(Boolean supportsUpdate) {
		this.supportsUpdate = supportsUpdate;
	}

	public Map<String, String> getTranslatorProperties() {
		return translatorProperties;
	}

	public void setTranslatorProperties(Map<String, String> translatorProperties) {
		this.translatorProperties = translatorProperties;
	}

	public List<PhysicalModelEntityColumn> getEntityColumns() {
		return entityColumns;
	}

	public void setEntityColumns(List<PhysicalModelEntityColumn> entityColumns) {
		this.entityColumns = entityColumns;
	}
}
