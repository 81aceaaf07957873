/*
 * Persisted bean for one column of a physical model table, holding its names, source type details
 * and flags. It points to its table and model only by name strings, so renaming those leaves these
 * strings unchanged.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.physical;

import com.pb.spectrum.api.persistence.Property;

import java.util.Map;

/** A column of a physical model table. */
public class PhysicalModelEntityColumn {

	/**
	 * Stored under name, the same text as the field.
	 */
	@Property(name = "name")
	private String name;
	private String nameInSource;
	private String modelName;
	private String parentEntityName;
	/**
	 * A second table name string, kept alongside parentEntityName as the entity class keeps
	 * nameInSource alongside name.
	 */
	private String parentEntityNameInSource;
	private String annotations;
	/**
	 * The Boolean and Integer fields below use null for unknown, unlike the primitive flags
	 * further down, which read false when unset.
	 */
	private Boolean autoIncremented;
	private Integer charOctetLength;
	private Boolean currency;
	/**
	 * The default value is held as text, whatever the column's type.
	 */
	private String defaultValue;
	private String nativeType;
	private Integer length;
	/**
	 * Held as a plain string, not an enum, so any text is accepted.
	 */
	private String nullType;
	private Integer precision;
	private Integer radix;
	/**
	 * A runtime type name as given; getSpectrumTypeForRuntimeType maps such names
	 * case-insensitively, for example TIMESTAMP to datetime and anything unmapped to string.
	 */
	private String runtimeType;
	private Integer scale;
	/**
	 * Stored separately and never derived from runtimeType in this class, so setting one leaves
	 * the other as it was.
	 */
	private String spectrumType;
	/**
	 * Primitive flags: false when never set, so unknown and false cannot be told apart.
	 */
	private boolean primaryKey;
	private boolean searchable;
	private boolean updatable;
	/**
	 * Free-form string properties; null until set, and the getter returns the stored map itself.
	 */
	private Map<String, String> columnProperties;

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

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getParentEntityName() {
		return parentEntityName;
	}

	public void setParentEntityName(String parentEntityName) {
		this.parentEntityName = parentEntityName;
	}

	public String getParentEntityNameInSource() {
		return parentEntityNameInSource;
	}

	public void setParentEntityNameInSource(String parentEntityNameInSource) {
		this.parentEntityNameInSource = parentEntityNameInSource;
	}

	public String getAnnotations() {
		return annotations;
	}

	public void setAnnotations(String annotations) {
		this.annotations = annotations;
	}

	public Boolean getAutoIncremented() {
		return autoIncremented;
	}

	public void setAutoIncremented(Boolean autoIncremented) {
		this.autoIncremented = autoIncremented;
	}

	public Integer getCharOctetLength() {
		return charOctetLength;
	}

	public void setCharOctetLength(Integer charOctetLength) {
		this.charOctetLength = charOctetLength;
	}

	public Boolean getCurrency() {
		return currency;
	}

	public void setCurrency(Boolean currency) {
		this.currency = currency;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public String getNullType() {
		return nullType;
	}

	public void setNullType(String nullType) {
		this.nullType = nullType;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	public Integer getRadix() {
		return radix;
	}

	public void setRadix(Integer radix) {
		this.radix = radix;
	}

	public String getRuntimeType() {
		return runtimeType;
	}

	public void setRuntimeType(String runtimeType) {
		this.runtimeType = runtimeType;
	}

	public Integer getScale() {
		return scale;
	}

	public void setScale(Integer scale) {
		this.scale = scale;
	}

	public String getSpectrumType() {
		return spectrumType;
	}

	public void setSpectrumType(String spectrumType) {
		this.spectrumType = spectrumType;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean isSearchable() {
		return searchable;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	public boolean isUpdatable() {
		return updatable;
	}

	public void setUpdatable(boolean updatable) {
		this.updatable = updatable;
	}

	public Map<String, String> getColumnProperties() {
		return columnProperties;
	}

	public void setColumnProperties(Map<String, String> columnProperties) {
		this.columnProperties = columnProperties;
	}
}
