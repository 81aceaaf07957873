package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;

import java.util.List;

/** The base view tables a mapping table selects from. */
public class SelectTransform {

	private List<BaseViewTableInfo> from;

	public List<BaseViewTableInfo> getFrom() {
		return from;
	}

	public void setFrom(List<BaseViewTableInfo> from) {
		this.from = from;
	}
}
