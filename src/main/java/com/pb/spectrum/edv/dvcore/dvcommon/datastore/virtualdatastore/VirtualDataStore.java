/*
 * Base of the two virtual data store kinds: each subclass fixes the store type, and this
 * constructor turns the metadata JSON into a DataStoreMetaData through one shared Jackson mapper.
 * getMetaDataAsJSON serializes that object again, so the JSON a caller gets back holds only what
 * DataStoreMetaData binds. Name, type and metadata are final; only the last-modified time can
 * change after construction.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.DataStoreMetaData;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.ModelStoreErrorCodes;

import java.util.Date;

/** A named store of models; its metadata, kept as JSON, lists the models it exposes. */
public abstract class VirtualDataStore {

	/**
	 * Shared by every instance and never reconfigured after creation, which Jackson allows across
	 * threads.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final String name;
	private final VirtualDataStoreType type;
	private final DataStoreMetaData metaData;
	/**
	 * Not set by the constructor, so it stays null until setLastModifiedDateTime is called.
	 */
	private Date lastModifiedDateTime;

	/** Parses the metadata JSON; unreadable JSON gives SDF_CFG_VDS_BAD_CFG. */
	protected VirtualDataStore(String name, VirtualDataStoreType type, String metaDataJSON) throws VirtualDataStoreException {
		this.name = name;
		this.type = type;
		try {
			metaData = MAPPER.readValue(metaDataJSON, DataStoreMetaData.class);
		} catch (JsonProcessingException e) {
			throw new VirtualDataStoreException(ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.name(),
					ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.getDetail(), e);
		}
	}

	public String getName() {
		return name;
	}

	public VirtualDataStoreType getType() {
		return type;
	}

	public DataStoreMetaData getMetaData() {
		return metaData;
	}

	public String getMetaDataAsJSON() {
		try {
			return MAPPER.writeValueAsString(metaData);
		} catch (JsonProcessingException e) {
			// Rethrown unchecked so this getter needs no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
