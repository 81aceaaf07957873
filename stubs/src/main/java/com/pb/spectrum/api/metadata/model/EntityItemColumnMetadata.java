// Stand-in for the host platform's API: the metadata of one column of an entity.
package com.pb.spectrum.api.metadata.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;

import java.util.LinkedHashMap;
import java.util.Map;

/** A column's name, types, sizes, flags and properties. */
public class EntityItemColumnMetadata implements EntityItemColumn {

	private String name;
	private String nameInSource;
	private String annotations;
	private Boolean autoIncremented;
	private Integer charOctetLength;
	private Boolean currency;
	private String defaultValue;
	private String nativeType;
	private Integer length;
	private String nullType;
	private Integer precision;
	private Integer radix;
	private String runtimeType;
	private Integer scale;
	private String spectrumType;
	private boolean primaryKey;
	private boolean searchable;
	private boolean updatable;
	private final Map<String, String> columnProperties = new LinkedHashMap<>();

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The same value as {@link #getName()}. */
	@JsonIgnore
	public String getColumnName() {
		return name;
	}

	public String getNameInSource() {
		return nameInSource;
	}

	public void setNameInSource(String nameInSource) {
		this.nameInSource = nameInSource;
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

	@Override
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

	@Override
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

	@Override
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

	/** Read back by Jackson through this getter. */
	public Map<String, String> getColumnProperties() {
		return columnProperties;
	}

	public void addColumnProperty(String key, String value) {
		columnProperties.put(key, value);
	}
}
