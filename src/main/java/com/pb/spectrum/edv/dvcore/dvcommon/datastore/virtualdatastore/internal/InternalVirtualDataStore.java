/*
 * Virtual data store whose type is always internalDataStore; everything else, including the
 * VirtualDataStoreException thrown when the metadata JSON cannot be parsed, comes from
 * VirtualDataStore.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.internal;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;

/** The virtual data store kept for internal base views. */
public class InternalVirtualDataStore extends VirtualDataStore {

	public InternalVirtualDataStore(String name, String metaDataJSON) throws VirtualDataStoreException {
		super(name, VirtualDataStoreType.internalDataStore, metaDataJSON);
	}
}
