/*
 * Contract for reading a data source's metadata: the entities it exposes and the columns of one
 * chosen entity, with failures reported as DataSourceException.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.datasource;

import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.datasource.DataSourceException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.EntityColumnInfo;

import java.util.List;

public interface DataSourceConfigurationManager {

    List<EntityInfo> getSchema(DataSourceInfo dataSourceInfo) throws DataSourceException;

    List<EntityColumnInfo> getColumnsForEntity(DataSourceInfo dataSourceInfo, EntityInfo entityInfo)
            throws DataSourceException;



}
