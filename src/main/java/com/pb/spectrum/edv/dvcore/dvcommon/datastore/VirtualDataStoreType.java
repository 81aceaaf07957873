package com.pb.spectrum.edv.dvcore.dvcommon.datastore;

/** Kinds of virtual data store; the stored value is the constant's name. */
public enum VirtualDataStoreType {
	simple, internalDataStore
}
