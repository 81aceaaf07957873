/*
 * Turns a model store configuration into a store object. The views list is wrapped in store
 * metadata and serialized to JSON. That JSON and the name are then passed to an internal or simple
 * store constructor, chosen by type.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.DataStoreMetaData;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.internal.InternalVirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.simple.SimpleVirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.ModelStoreErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;

/** Builds the model store a configuration describes. */
public class VirtualDataSourceFactory {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** An internalDataStore configuration gives an internal store, any other a simple one, holding the views list. */
	public static VirtualDataStore createVirtualDataStore(VirtualDataStoreConfiguration configuration) throws VirtualDataStoreException {
		DataStoreMetaData metaData = new DataStoreMetaData();
		// The list is set as is, so an empty views list yields metadata with an empty models list.
		metaData.setModelsInfo(configuration.getViewsList());
		String metaDataJSON;
		try {
			// Serialization runs before the type check, so a metadata write failure is reported as
			// SDF_CFG_VDS_BAD_CFG whatever store type was asked for.
			metaDataJSON = MAPPER.writeValueAsString(metaData);
		} catch (JsonProcessingException e) {
			throw new VirtualDataStoreException(ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.name(), ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.getDetail(), e);
		}
		// Only internalDataStore gets an internal store. Every other type, and a null type, falls
		// through to a simple store.
		if (configuration.getType() == VirtualDataStoreType.internalDataStore) {
			return new InternalVirtualDataStore(configuration.getName(), metaDataJSON);
		}
		return new SimpleVirtualDataStore(configuration.getName(), metaDataJSON);
	}
}
