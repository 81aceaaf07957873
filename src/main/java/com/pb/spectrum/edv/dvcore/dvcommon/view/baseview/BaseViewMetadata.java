package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.pb.spectrum.edv.dvcore.dvcommon.entity.EntityMetadataContainer;

import java.util.List;
import java.util.Map;

/** The tables of a base view, keyed by name in source, and its join info. */
public class BaseViewMetadata {

	private Map<String, EntityMetadataContainer> tableMetadata;
	private List<Map<String, String>> joinInfoList;

	public Map<String, EntityMetadataContainer> getTableMetadata() {
		return tableMetadata;
	}

	public void setTableMetadata(Map<String, EntityMetadataContainer> tableMetadata) {
		this.tableMetadata = tableMetadata;
	}

	public List<Map<String, String>> getJoinInfoList() {
		return joinInfoList;
	}

	public void setJoinInfoList(List<Map<String, String>> joinInfoList) {
		this.joinInfoList = joinInfoList;
	}
}
