/*
 * Virtual data store whose type is always simple; parsing of the metadata JSON, and the
 * VirtualDataStoreException thrown on bad JSON, come unchanged from VirtualDataStore.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.simple;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;

/** A virtual data store that users define. */
public class SimpleVirtualDataStore extends VirtualDataStore {

	public SimpleVirtualDataStore(String name, String metaDataJSON) throws VirtualDataStoreException {
		super(name, VirtualDataStoreType.simple, metaDataJSON);
	}
}
