/*
 * Declares lookups for virtual data stores, store names and views, each reporting failure as
 * DataFederationConfigException; the implementation delegates to persistence, model and base view
 * managers and rewraps their exceptions with error codes.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.api;

import com.pb.spectrum.edv.dvcore.dvcommon.DataFederationConfigException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.view.View;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.metadata.integration.api.model.InternalModelConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.List;
import java.util.Map;

public interface DataVirtualizationConfigurationProvider {
	
	public VirtualDataStore getVirtualDataStore(String vdsName) throws DataFederationConfigException;
	
	/**
	 * In the implementation, a Physical type converts the stored physical model to a base view, a
	 * Logical type builds a mapping view with per-entity cache settings, and any other type
	 * returns null.
	 */
	public View getView(ModelInfo modelInfo) throws DataFederationConfigException ;
	
	public List<String> getVDSList(VirtualDataStoreType vdsType) throws DataFederationConfigException;
	
	public BaseView getBaseView(BaseViewConfiguration baseViewConfig) throws DataFederationConfigException;	
	
	public Map<String, View> getBaseViews(InternalModelConfiguration logicalModelConfiguration) throws DataFederationConfigException;

}
