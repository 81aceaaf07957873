package com.pb.spectrum.edv.dvcore.dvspectrum.config.baseview;

import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.BaseViewInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;

import java.util.List;

/**
 * Manages base views by name, which is the primary key used by modify, delete and lookup. There
 * are two getBaseView overloads: one reads a stored view by name, and the other builds a view from
 * a base view name with its metadata and source info JSON. Each listing has an unfiltered form
 * and a form that takes a base view type. findBaseView returns only whether the name exists.
 * modifyBaseView takes its configuration and entity changes as a JSON string rather than as a
 * configuration object. Every operation, including permission checks and creation of security
 * entities, reports failure as BaseViewException.
 */
public interface BaseViewConfigurationManager {
	
	/**
	 * add baseView to system metadata
	 * @param baseViewConfig baseView config in user input.
	 * @throws BaseViewException
	 */
	void addBaseView(
			BaseViewConfiguration baseViewConfig) throws BaseViewException;
	
	/**
	 * update baseView
	 * @param baseViewName baseView name(primary key)
	 * @param jsonStr baseView configuration and entity changes
	 * @throws BaseViewException
	 */
	void modifyBaseView(
			String baseViewName,
			String jsonStr) throws BaseViewException;

	/**
	 * delete baseView
	 * @param baseViewName baseView name(primary key)
	 * @throws BaseViewException
	 */
	void deleteBaseView(
			String baseViewName) throws BaseViewException;

	/**
	 * retrieve baseView by name
	 * @param baseViewName
	 * @return baseView
	 * @throws BaseViewException
	 */
	BaseView getBaseView(String baseViewName) throws BaseViewException;

	/**
	 * retrieve all baseView list
	 * @return baseView list
	 * @throws BaseViewException
	 */
	List<BaseViewInfo> listAllBaseViews() throws BaseViewException;
	
	/**
	 * retrieve all baseView list of a type
	 * @param type
	 * @return baseView list
	 * @throws BaseViewException
	 */
	List<BaseViewInfo> listBaseViews(String type) throws BaseViewException;

	/**
	 * retrieve all baseView name list
	 * @return baseView name list
	 * @throws BaseViewException
	 */
	List<String> listAllBaseViewNames() throws BaseViewException;

	/**
	 * retrieve all baseView name list of a type
	 * @param type
	 * @return baseView name list
	 * @throws BaseViewException
	 */
	List<String> listBaseViewNames(String type) throws BaseViewException;
	
	/**
	 * retrieve all the table info of a specific baseView
	 * @param baseViewName
	 * @return BaseViewTableInfo list
	 * @throws BaseViewException
	 */
	List<BaseViewTableInfo> listAllTableInfo(
			String baseViewName) throws BaseViewException;

	/**
	 * retrieve the columns of the specific table of base view
	 * @param baseViewName
	 * @param tableName
	 * @return column list
	 * @throws BaseViewException
	 */
	List<?extends EntityItemColumn> listAllColumns(
			String baseViewName, String tableName) throws BaseViewException;

	/**
	 * retrieve the related VDSs of the specific base view
	 * @param baseViewName
	 * @return VDS name list
	 * @throws BaseViewException
	 */
	List<String> findRelatedVirtualDataStores(
			String baseViewName) throws BaseViewException;
	
	/**
	 * Service API Helper: getBaseViewConfiguration
	 * Get the base view configuration for the given type and configuration JSON.
	 * @param type
	 * Type of the base view.
	 * @param baseViewConfigurationAsJSON
	 * The base view configuration as JSON.
	 * @return
	 * The base view configuration
	 */
	BaseViewConfiguration getBaseViewConfiguration(String type, String baseViewConfigurationAsJSON) throws BaseViewException;
	
	/**
	 * Check whether a base view exists
	 * @param baseViewName
	 * @return
	 * @throws BaseViewException
	 */
	boolean findBaseView(String baseViewName) throws BaseViewException;
	
	/**
	 * Instantiate base view from json configuration
	 * @param type
	 * @param baseViewName
	 * @param baseViewMetaDataAsJSON
	 * @param sourceInfoAsJSON
	 * @return
	 * @throws BaseViewException
	 */
	BaseView getBaseView(String type, String baseViewName, String baseViewMetaDataAsJSON, String sourceInfoAsJSON) throws  BaseViewException;
	
	/**
	 * check permissions
	 * @param baseViewName
	 * @param permission
	 */
	void checkPermissions(String baseViewName, ProductSecurityPermission permission) throws BaseViewException;

	/**
	 * create security entities
	 * @param baseView
	 * @throws BaseViewException
	 */
	void createControlledEntity(BaseView baseView) throws BaseViewException;
	
	/**
	 * find related resources for base view
	 * @param baseViewName
	 * @return
	 * @throws BaseViewException
	 */
	List<DependentResourceInfo> findRelatedResources (String baseViewName) throws BaseViewException;
	
}
