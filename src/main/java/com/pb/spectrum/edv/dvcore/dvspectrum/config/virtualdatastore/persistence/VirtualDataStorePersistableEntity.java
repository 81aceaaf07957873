/*
 * Stores a virtual data store as a persistable node holding its name, an upper-cased key, its
 * type, its metadata as a JSON string and a last-modified time. The converting constructor
 * flattens a VirtualDataStore into these fields, and getVirtualDataStore rebuilds a concrete store
 * of the stored type from them. Because the key is the upper-cased name, names that differ only in
 * case map to the same node.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.internal.InternalVirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.simple.SimpleVirtualDataStore;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity class to hold Spectrum supported VirtualDataStore as metadata 
 *
 */
@NodeEntity(name = "VirtualDataStore")
public class VirtualDataStorePersistableEntity  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The key is never generated by the store; the converting constructor sets it to the
	 * upper-cased name, so "Sales" is stored under "SALES".
	 */
	@Id(autoGenerate = false)
	private String virtualDataStoreKey;

    @Property(name = "VirtualDataStoreName")
    private String virtualDataStoreName;
    
    @Property(name = "virtualDataStoreType")
    private VirtualDataStoreType virtualDataStoreType;
    
    @Property(name = "VirtualDataStoreMetaData")
    private String virtualDataStoreMetaData;
    
	@Property
    private Date lastModifiedDateTime;

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}

	public String getVirtualDataStoreKey() {
		return virtualDataStoreKey;
	}

	public void setVirtualDataStoreKey(String virtualDataStoreKey) {
		this.virtualDataStoreKey = virtualDataStoreKey;
	}

	public String getVirtualDataStoreName() {
		return virtualDataStoreName;
	}

	public void setVirtualDataStoreName(String virtualDataStoreName) {
		this.virtualDataStoreName = virtualDataStoreName;
	}

	public VirtualDataStoreType getVirtualDataStoreType() {
		return virtualDataStoreType;
	}

	public void setVirtualDataStoreType(VirtualDataStoreType virtualDataStoreType) {
		this.virtualDataStoreType = virtualDataStoreType;
	}
	
	public String getVirtualDataStoreMetaData() {
		return virtualDataStoreMetaData;
	}
	
	public void setVirtualDataStoreMetaData(String virtualDataStoreMetaData) {
		this.virtualDataStoreMetaData = virtualDataStoreMetaData;
	}
	
	/**
	 * Leaves every field null; the type must be set before getVirtualDataStore is called, since it
	 * switches on it.
	 */
	public VirtualDataStorePersistableEntity() {
		
	}
	
	/**
	 * The name must be non-null because it is upper-cased for the key; lastModifiedDateTime stays
	 * null here and is set by the caller.
	 */
	public VirtualDataStorePersistableEntity(VirtualDataStore virtualDataStore){
		virtualDataStoreName = virtualDataStore.getName();
		virtualDataStoreKey = virtualDataStoreName.toUpperCase();
		virtualDataStoreMetaData = virtualDataStore.getMetaDataAsJSON();
		virtualDataStoreType = virtualDataStore.getType();
		
	}
	
	/**
	 * Builds the virtual data store of the stored type from its JSON meta data
	 *
	 */
	public VirtualDataStore getVirtualDataStore() throws VirtualDataStoreException {
		VirtualDataStore virtualDataStore = null;
		// Only internalDataStore and simple are mapped to a concrete class here.
		switch (virtualDataStoreType) {
			case internalDataStore:
				virtualDataStore =  new InternalVirtualDataStore(virtualDataStoreName, virtualDataStoreMetaData);
				break;
			case simple:
				virtualDataStore =  new SimpleVirtualDataStore(virtualDataStoreName, virtualDataStoreMetaData);
				break;
	    }
		// The constructors receive only the name and metadata, so the stored timestamp is copied
		// onto the rebuilt store separately.
		virtualDataStore.setLastModifiedDateTime(lastModifiedDateTime);
		
		return virtualDataStore;
	}
	
}
