/*
 * Resynchronizes a base view from its type and JSON configuration. For the internal data store
 * type, it also resynchronizes the virtual data store that exposes that base view. resyncBaseView
 * first adds or updates the base view through the base view manager: it adds the view when its
 * name is not listed for that type and modifies it otherwise. It then adds or updates the virtual
 * data store the same way through the virtual data store manager. Both managers come in through
 * setters and must be set before resyncBaseView runs, though the virtual data store manager is
 * only used for the internal type.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.datavirtualizationresync;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DataVirtualizationResyncException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.InternalDVResourceNameGenerator;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.baseview.BaseViewConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManagerImpl;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;

import java.util.ArrayList;
import java.util.List;

public class DataVirtualizationConfigSyncManager {

	/**
	 * Null until its setter runs; every resync call uses it, so calling resyncBaseView before
	 * injection ends in a NullPointerException.
	 */
	private BaseViewConfigurationManager baseViewConfigurationManager = null;
	private VirtualDataStoreConfigurationManagerImpl vdsConfigurationManager = null;

	public void setBaseViewConfigurationManager(BaseViewConfigurationManager baseViewConfigurationManager) {
		this.baseViewConfigurationManager = baseViewConfigurationManager;
	}

	public void setVdsConfigurationManager(VirtualDataStoreConfigurationManagerImpl vdsConfigurationManager) {
		this.vdsConfigurationManager = vdsConfigurationManager;
	}

	public void resyncBaseView(String baseViewType, String baseViewConfigurationAsJSON) throws DataVirtualizationResyncException {

		try {
			// syncBaseView returns true whenever it finishes without throwing, so the virtual data
			// store step follows every base view add or modify that succeeds.
			if (syncBaseView(baseViewType, baseViewConfigurationAsJSON)) {
				manageVirtualDataStoreResync(baseViewType, baseViewConfigurationAsJSON);
			}
		}
		catch (BaseViewException | VirtualDataStoreException e) {
			// Both source exception types are mapped to one checked type, carrying over only their
			// error code and message.
			throw new DataVirtualizationResyncException(e.getErrorCode(), e.getMessage());
		}

	}

	private boolean syncBaseView(String baseViewType, String baseViewConfigurationAsJSON) throws BaseViewException {

		// The JSON is parsed here to learn the base view name, which decides between add and
		// modify.
		BaseViewConfiguration baseViewConfiguration = baseViewConfigurationManager.getBaseViewConfiguration(baseViewType, baseViewConfigurationAsJSON);
		String baseViewName = baseViewConfiguration.getBaseViewName();

		List<String> allBaseViewsList = baseViewConfigurationManager.listBaseViewNames(baseViewType);

		// List.contains compares with String.equals, so a name that differs only in case counts as
		// new and is added.
		if( ! allBaseViewsList.contains(baseViewName)) {
			baseViewConfigurationManager.addBaseView(baseViewConfiguration);
		}  else {
			// The modify call receives the raw JSON, not the parsed configuration.
			baseViewConfigurationManager.modifyBaseView(baseViewName, baseViewConfigurationAsJSON);	
		}

		return true;
	}

	private boolean manageVirtualDataStoreResync(String baseViewType, String baseViewConfigurationAsJSON) throws BaseViewException, VirtualDataStoreException{

		// Parses the same JSON a second time to recover the base view name that syncBaseView used.
		String resyncedBaseViewName = getBaseViewName(baseViewType, baseViewConfigurationAsJSON);

		baseViewConfigurationManager.findRelatedVirtualDataStores(resyncedBaseViewName);

		// Internal base views are exposed through the internal virtual data store, which is added or updated here
		if (baseViewType.equalsIgnoreCase(VirtualDataStoreType.internalDataStore.toString())) {
			// getVDSName takes no argument, so the store name does not depend on which base view
			// is being resynced.
			String vdsName = InternalDVResourceNameGenerator.getVDSName();
			// The resulting configuration lists only the resynced base view, built by
			// createVirtualDataStoreConfiguration.
			VirtualDataStoreConfiguration vdsConfiguration = createVirtualDataStoreConfiguration(vdsName, VirtualDataStoreType.internalDataStore, resyncedBaseViewName );
			syncVirtualDataStore(vdsConfiguration);
		}

		return true;
	}

	private VirtualDataStoreConfiguration createVirtualDataStoreConfiguration(String vdsName, VirtualDataStoreType vdsType, String baseViewName) {
		VirtualDataStoreConfiguration virtualDataStoreConfiguration = new VirtualDataStoreConfiguration();
		virtualDataStoreConfiguration.setName(vdsName);
		virtualDataStoreConfiguration.setType(vdsType);
		List<ModelInfo> modelInfoList = new ArrayList<ModelInfo>();
		// The base view name is wrapped as a physical model entry, giving a one-element views
		// list; for example, base view "Orders" yields a list holding a single PhysicalModelInfo
		// for "Orders".
		ModelInfo modelInfo = new PhysicalModelInfo(baseViewName);
		modelInfoList.add(modelInfo);
		virtualDataStoreConfiguration.setViewsList(modelInfoList);
		return virtualDataStoreConfiguration;
	}

	private boolean syncVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException {

		List<String> vdsNameList = vdsConfigurationManager.listAllVirtualDataStoreNames();

		// Same rule as for base views: an exact name match among the listed store names leads to
		// modify, otherwise the store is added.
		if (!vdsNameList.contains(vdsConfiguration.getName())) {
			vdsConfigurationManager.addVirtualDataStore(vdsConfiguration);

		} else {
			vdsConfigurationManager.modifyVirtualDataStore(vdsConfiguration, true);
		}
		return true;
	}

	private String getBaseViewName(String baseViewType, String baseViewConfigurationAsJSON) throws BaseViewException {
		BaseViewConfiguration baseViewConfiguration = baseViewConfigurationManager.getBaseViewConfiguration(baseViewType, baseViewConfigurationAsJSON);
		return baseViewConfiguration.getBaseViewName();
	}




}
