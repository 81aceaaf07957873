package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.edv.dvcore.dvcommon.entity.EntityMetadataContainer;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view over the tables of one data source. */
public class BaseView implements View {

	private final String name;
	private final BaseViewMetadata metaData;
	private final DataSourceInfo sourceInfo;

	public BaseView(String name, BaseViewMetadata metaData, DataSourceInfo sourceInfo) {
		this.name = name;
		this.metaData = metaData;
		this.sourceInfo = sourceInfo;
	}

	public String getName() {
		return name;
	}

	public BaseViewMetadata getMetaData() {
		return metaData;
	}

	public DataSourceInfo getSourceInfo() {
		return sourceInfo;
	}

	/** @return one entry per table, named by its key in the table metadata (its name in source). */
	@JsonIgnore
	public List<BaseViewTableInfo> getTableInfo() {
		List<BaseViewTableInfo> tableInfo = new ArrayList<>();
		for (String table : metaData.getTableMetadata().keySet()) {
			tableInfo.add(new BaseViewTableInfo(name, table));
		}
		return tableInfo;
	}

	/** @return the columns of the table with this name in source, or null if there is none. */
	public List<EntityItemColumnMetadata> getColumns(String table) {
		EntityMetadataContainer container = metaData.getTableMetadata().get(table);
		return container == null ? null : container.getEntityItemMetadata().getEntityColumns();
	}
}
