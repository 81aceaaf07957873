/*
 * Describes a logical model for REST listings: its name, last change time, two mapping flags and
 * the names of its source models.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import java.util.Date;
import java.util.List;

/** A logical model as listed over REST, with its mapping state and source base views. */
public class LogicalModelInfo {

	private String name;
	private Date lastModifiedDateTime;
	/**
	 * mappingExists and mapped are set independently, and nothing here keeps the two flags
	 * consistent.
	 */
	private boolean mappingExists;
	private boolean mapped;
	/**
	 * Null until set, unlike the list fields that other beans here start empty.
	 */
	private List<String> sourceModels;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}

	public boolean isMappingExists() {
		return mappingExists;
	}

	public void setMappingExists(boolean mappingExists) {
		this.mappingExists = mappingExists;
	}

	public boolean isMapped() {
		return mapped;
	}

	public void setMapped(boolean mapped) {
		this.mapped = mapped;
	}

	public List<String> getSourceModels() {
		return sourceModels;
	}

	public void setSourceModels(List<String> sourceModels) {
		this.sourceModels = sourceModels;
	}
}
