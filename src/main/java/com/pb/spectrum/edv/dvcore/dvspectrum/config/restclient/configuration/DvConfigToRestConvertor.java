/*
 * Static helpers that copy dataview domain objects (virtual data stores, physical models, base
 * view configurations and column metadata) into REST transfer objects. Each list method builds a
 * new list with one output per input, in input order, and the class keeps no state.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Convertors from DataView Objects to REST objects
 *
 */
public class DvConfigToRestConvertor
{

	/**
	 * Convert To Rest Virtual DataStore
	 * @param vdsList
	 * @return vdsInfoList
	 */
	public static List<VirtualDataStoreInfo> convertToVirtualDataStoreInfo(final List<VirtualDataStore> vdsList)
	{
		// The result has one entry per input store in the same order; an empty input gives an
		// empty list.
		final List<VirtualDataStoreInfo> vdsInfoList = new ArrayList<>();

		for(final VirtualDataStore vds : vdsList){
			VirtualDataStoreInfo vdsInfo = new VirtualDataStoreInfo();

			vdsInfo.setVirtualDataStoreName(vds.getName());
			vdsInfo.setType(vds.getType());
			vdsInfo.setLastModifiedDateTime(vds.getLastModifiedDateTime());
			vdsInfoList.add(vdsInfo);
		}

		return vdsInfoList;
	}

	/**
	 * Convert to REST Virtual DataStore Configuration
	 * @param vds
	 * @return vdsConfig
	 */
	public static VirtualDataStoreConfiguration convertToVirtualDataStoreConfig(final VirtualDataStore vds)
	{
		VirtualDataStoreConfiguration vdsConfig = new VirtualDataStoreConfiguration();
		vdsConfig.setName(vds.getName());
		vdsConfig.setType(vds.getType());
		// The views list comes from the store's metadata model info, so getMetaData must not
		// return null here.
		vdsConfig.setViewsList(vds.getMetaData().getModelsInfo());

		return vdsConfig;
	}

	/**
	 * Convert to REST BaseViewLineageInfo
	 * @param baseViewConfiguration
	 * @return lineageInfo
	 */
	public static BaseViewLineageInfo convertToBaseViewLineageInfo(final BaseViewConfiguration baseViewConfiguration)
	{
		BaseViewLineageInfo lineageInfo = new BaseViewLineageInfo();
		lineageInfo.setBaseViewName(baseViewConfiguration.getBaseViewName());
		// Only the base view name and data source info are carried over; the configuration itself
		// is only read.
		lineageInfo.setSourceInfo(baseViewConfiguration.getDataSourceInfo());

		return lineageInfo;
	}

	/**
	 * Convert BaseView Column List
	 * @param baseViewTableColumnList
	 * @return viewColumnInfoList
	 */
	public static List<ViewColumnInfo> convertToViewColumnList(final List<EntityItemColumnMetadata> baseViewTableColumnList)
	{
		// Each column is wrapped by the ViewColumnInfo constructor, which snapshots its name and
		// three type strings.
		return baseViewTableColumnList.stream().map(ViewColumnInfo::new)
				.collect(Collectors.toList());

	}

	/**
	 * Convert PhysicalModel to BaseViewInfo
	 * @param modelList
	 * @return baseViewInfoList
	 */
	public static List<BaseViewInfo> convertPhysicalModelListToBaseViewInfo(final List<PhysicalModel> modelList)
	{
		final List<BaseViewInfo> baseViewInfoList = new ArrayList<BaseViewInfo>();
		modelList.forEach(physicalModel ->
		{
			final BaseViewInfo baseViewInfo = new BaseViewInfo();
			baseViewInfo.setBaseViewName(physicalModel.getName());
			// The physical model's data source type becomes the base view's type, and its name
			// becomes the base view name.
			baseViewInfo.setType(physicalModel.getDataSourceType());
			baseViewInfo.setLastModifiedDateTime(physicalModel.getLastModifiedDateTime());
			baseViewInfoList.add(baseViewInfo);
		});

		return baseViewInfoList;
	}
}
