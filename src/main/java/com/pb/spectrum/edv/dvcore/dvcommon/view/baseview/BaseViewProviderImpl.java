/*
 * Builds base views in one of two ways. It can open a metadata connection to the configured source
 * and read every entity of its schema, or it can deserialize exported metadata and source info
 * JSON. The schema path keys each entity by its name in source and stamps each column with the
 * Spectrum type mapped from its runtime type. getBaseViews runs the schema path once per
 * configuration. Both setters must run before a configuration is read.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionException;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionProvider;
import com.pb.spectrum.api.metadata.connection.metadataconnection.MetaDataConnection;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.EntityItemMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItem;
import com.pb.spectrum.edv.dvcore.dvcommon.entity.EntityMetadataContainer;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider.DataVirtualizationProviderIntegrator;
import com.pb.spectrum.edv.dvcore.dvcommon.view.View;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.metadata.integration.api.model.InternalModelConfiguration;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds base views from the schema of their data source, or from their exported JSON.
 */
public class BaseViewProviderImpl implements BaseViewProvider {

	/**
	 * One mapper is shared across calls, which Jackson allows once a mapper is configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private ResourceConnectionProvider resourceConnectionProvider;

	private DataVirtualizationProviderIntegrator virtualizationProviderIntegrator;

	public void setResourceConnectionProvider(ResourceConnectionProvider resourceConnectionProvider) {
		this.resourceConnectionProvider = resourceConnectionProvider;
	}

	public void setVirtualizationProviderIntegrator(DataVirtualizationProviderIntegrator virtualizationProviderIntegrator) {
		this.virtualizationProviderIntegrator = virtualizationProviderIntegrator;
	}

	/**
	 * One table metadata entry per table of the data source, keyed by the table's name in source.
	 */
	@Override
	public BaseView getBaseView(BaseViewConfiguration baseViewConfiguration) throws BaseViewException {
		DataSourceInfo sourceInfo = baseViewConfiguration.getDataSourceInfo();
		try {
			MetaDataConnection connection = resourceConnectionProvider.createConnection(
					sourceInfo.getDataSourceType(), sourceInfo.getDataSourceName(), null, MetaDataConnection.class);
			// LinkedHashMap keeps tables in schema order. Two entities with the same name in
			// source collapse into one entry, and the later one wins.
			Map<String, EntityMetadataContainer> tableMetadata = new LinkedHashMap<>();
			for (EntityItem entityItem : connection.getEntityMetadata(connection.getEntitySchema()).values()) {
				// The cast expects each schema entity to be an EntityItemMetadata. Any other
				// EntityItem kind raises ClassCastException rather than BaseViewException.
				EntityItemMetadata entityItemMetadata = (EntityItemMetadata) entityItem;
				for (EntityItemColumnMetadata column : entityItemMetadata.getEntityColumns()) {
					// Columns are changed in place, so the stored metadata carries the mapped
					// Spectrum type alongside the runtime type.
					column.setSpectrumType(virtualizationProviderIntegrator.getSpectrumTypeForRuntimeType(
							column.getRuntimeType()));
				}
				EntityMetadataContainer container = new EntityMetadataContainer();
				container.setEntityItemMetadata(entityItemMetadata);
				tableMetadata.put(entityItemMetadata.getNameInSource(), container);
			}
			BaseViewMetadata metadata = new BaseViewMetadata();
			metadata.setTableMetadata(tableMetadata);
			return new BaseView(baseViewConfiguration.getBaseViewName(), metadata, sourceInfo);
		} catch (ResourceConnectionException e) {
			// A ResourceConnectionException from anywhere in the block becomes SDF_CFG_DS_012. Its
			// detail text is formatted with the data source name, and the original is kept as the
			// cause.
			throw new BaseViewException(DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.name(), String.format(
					DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.getDetail(), sourceInfo.getDataSourceName()), e);
		}
	}

	@Override
	public BaseView getBaseView(String baseViewName, String baseViewMetaDataAsJSON, String sourceInfoAsJSON)
			throws BaseViewException {
		try {
			// Both strings must parse. Malformed metadata or source info JSON raises IOException,
			// which is reported as SDF_CFG_BV_005 with the base view name.
			return new BaseView(baseViewName, MAPPER.readValue(baseViewMetaDataAsJSON, BaseViewMetadata.class),
					MAPPER.readValue(sourceInfoAsJSON, DataSourceInfo.class));
		} catch (IOException e) {
			throw new BaseViewException(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_005.name(), String.format(
					DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_005.getDetail(), baseViewName), e);
		}
	}

	@Override
	public Map<String, View> getBaseViews(InternalModelConfiguration internalModelConfiguration)
			throws BaseViewException {
		// Results keep configuration order. A repeated base view name keeps only the last view
		// built, and the first failing configuration aborts the whole call.
		Map<String, View> baseViews = new LinkedHashMap<>();
		for (BaseViewConfiguration configuration : internalModelConfiguration.getBaseViewConfigurations()) {
			baseViews.put(configuration.getBaseViewName(), getBaseView(configuration));
		}
		return baseViews;
	}
}
