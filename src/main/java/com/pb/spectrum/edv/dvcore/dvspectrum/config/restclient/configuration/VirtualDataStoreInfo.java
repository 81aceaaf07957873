/*
 * Summarizes a model store for REST listings with its name, store type and last change time. Each
 * is set through a setter and is null until then.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;

import java.util.Date;

/** A model store as listed over REST: its name, type and last change. */
public class VirtualDataStoreInfo {

	private String virtualDataStoreName;
	private VirtualDataStoreType type;
	/**
	 * The mutable Date is stored and returned as the same object, so a caller's later changes to
	 * it show through.
	 */
	private Date lastModifiedDateTime;

	public String getVirtualDataStoreName() {
		return virtualDataStoreName;
	}

	public void setVirtualDataStoreName(String virtualDataStoreName) {
		this.virtualDataStoreName = virtualDataStoreName;
	}

	public VirtualDataStoreType getType() {
		return type;
	}

	public void setType(VirtualDataStoreType type) {
		this.type = type;
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
