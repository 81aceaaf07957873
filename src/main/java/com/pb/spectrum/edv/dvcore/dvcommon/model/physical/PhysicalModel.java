/*
 * Persisted node for a base view, keyed by a caller-assigned modelKey: it names its data source
 * and that source's type by string and holds its tables as PhysicalModelEntity objects. Unlike the
 * logical model classes, its list fields have no initial value, so getModelEntities and
 * getJoinInfoList return null until set.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.physical;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** The stored form of a base view. */
@NodeEntity(name = "PhysicalModel")
public class PhysicalModel {

	@Id(autoGenerate = false)
	@Property(name = "modelKey")
	private String modelKey;
	private String name;
	/**
	 * The source is named by string only, with no reference to a data source object.
	 */
	private String dataSourceName;
	private String dataSourceType;
	private List<PhysicalModelEntity> modelEntities;
	/**
	 * Each join is a string map whose keys this class does not fix; code that writes and code that
	 * reads them must agree on those keys.
	 */
	private List<Map<String, String>> joinInfoList;
	/**
	 * null until set; nothing here updates it when the model changes.
	 */
	private Date lastModifiedDateTime;

	public String getModelKey() {
		return modelKey;
	}

	public void setModelKey(String modelKey) {
		this.modelKey = modelKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public List<PhysicalModelEntity> getModelEntities() {
		return modelEntities;
	}

	public void setModelEntities(List<PhysicalModelEntity> modelEntities) {
		this.modelEntities = modelEntities;
	}

	public List<Map<String, String>> getJoinInfoList() {
		return joinInfoList;
	}

	public void setJoinInfoList(List<Map<String, String>> joinInfoList) {
		this.joinInfoList = joinInfoList;
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
