/*
 * Reads a data source's metadata through MetaDataConnection objects obtained from an injected
 * ResourceConnectionProvider. The collaborators are given through setters, and initialize must run
 * after setObjectMapper because it adds a mix-in to that mapper. getSchema returns the
 * connection's entity list as is. getColumnsForEntity fetches one entity's metadata and reduces
 * each column to its name, a Spectrum type and a primary key marker. In both methods, connection
 * failures become DataSourceException with error code SDF_CFG_DS_012.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.datasource;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.metadata.MetadataException;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionException;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionProvider;
import com.pb.spectrum.api.metadata.connection.metadataconnection.MetaDataConnection;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityInfo;
import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.EntityItemMetadata;
import com.pb.spectrum.api.metadata.model.RecordKeyMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItem;
import com.pb.spectrum.edv.dvcore.dvcommon.datasource.DataSourceException;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider.DataVirtualizationProviderIntegrator;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.MetadataExceptionMixin;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.EntityColumnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSourceConfigurationManagerImpl implements DataSourceConfigurationManager {
	
	private ResourceConnectionProvider resourceConnectionProvider;
	
	private ObjectMapper objectMapper;
	
	private DataVirtualizationProviderIntegrator virtualizationProviderIntegrator;
	
	public void setObjectMapper(ObjectMapper objectMapper) {
		this.objectMapper = objectMapper;
	}
	
	public void setResourceConnectionProvider(ResourceConnectionProvider resourceConnectionProvider) {
		this.resourceConnectionProvider = resourceConnectionProvider;
	}
	
	public void setVirtualizationProviderIntegrator(DataVirtualizationProviderIntegrator virtualizationProviderIntegrator) {
		this.virtualizationProviderIntegrator = virtualizationProviderIntegrator;
	}
	
	/**
	 * Registers MetadataExceptionMixin so that Jackson applies the mix-in's annotations whenever
	 * this mapper handles MetadataException; objectMapper must already be set.
	 */
	public void initialize() throws DataSourceException {
		objectMapper.addMixIn(MetadataException.class, MetadataExceptionMixin.class);
	}

	public List<EntityInfo> getSchema(DataSourceInfo dataSourceInfo) throws DataSourceException {
		try {
			// Each call opens its own connection for the data source's type and name, passing null
			// as the third argument.
			MetaDataConnection connection = resourceConnectionProvider.createConnection(dataSourceInfo.getDataSourceType(), dataSourceInfo.getDataSourceName(), null, MetaDataConnection.class);
			return connection.getEntitySchema();
		} catch(ResourceConnectionException e) {
            // The detail text is formatted with the data source name, and the original exception
            // is kept as the cause.
            throw new DataSourceException(DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.name(),
                    String.format(DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.getDetail(), dataSourceInfo.getDataSourceName()),
					e);
		}
	}

	/**
	 * Builds one EntityColumnInfo per column of the entity, in the order the metadata lists them.
	 */
	@Override
	public List<EntityColumnInfo> getColumnsForEntity(DataSourceInfo dataSourceInfo, EntityInfo entityInfo) throws DataSourceException {

		List<EntityColumnInfo> columnInfoList = new ArrayList<>();
		try {
			MetaDataConnection connection = resourceConnectionProvider.createConnection(
					dataSourceInfo.getDataSourceType(), dataSourceInfo.getDataSourceName(),
					null, MetaDataConnection.class);

			Map<EntityInfo, EntityItem> entityItems =
					connection.getEntityMetadata(new ArrayList<EntityInfo>(){{add(entityInfo);}});

			EntityItemMetadata tableMetadata = (EntityItemMetadata) entityItems.get(entityInfo);
			// Stays null when the entity has no primary key, which leaves every column's type null
			// below.
			List<String> primaryKeyColumns = null;
			RecordKeyMetadata primaryKey = tableMetadata.getPrimaryKey();
			if (primaryKey != null){
				primaryKeyColumns = primaryKey.getColumnNames();
			}

			for(EntityItemColumnMetadata columnMetadata : tableMetadata.getEntityColumns()) {

				EntityColumnInfo.ColumnType columnRecordType = null;
				if (primaryKeyColumns != null) {
					// With primary key columns [ID] and columns ID and NAME, ID becomes
					// PRIMARY_KEY and NAME becomes NONE; with no primary key, both stay null.
					columnRecordType = primaryKeyColumns.contains(columnMetadata.getColumnName()) ? EntityColumnInfo.ColumnType.PRIMARY_KEY : EntityColumnInfo.ColumnType.NONE;
				}
				EntityColumnInfo columnInfo = new EntityColumnInfo(columnMetadata.getColumnName(),
						virtualizationProviderIntegrator.getSpectrumTypeForRuntimeType(columnMetadata.getRuntimeType()), columnRecordType);
				columnInfoList.add(columnInfo);

			}
			return columnInfoList;
		} catch(ResourceConnectionException e) {
			// Same error code and message as getSchema, naming the data source whose connection
			// failed.
			throw new DataSourceException(DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.name(),
					String.format(DVSpectrumErrorCodes.DataSource.SDF_CFG_DS_012.getDetail(), dataSourceInfo.getDataSourceName()),
					e);
		}


	}


}
