package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.comparison;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Operators that join the conditions of a mapping, with their display texts. */
public enum JoinOperator {

	ANY("Any"),
	ALL("All"),
	NONE("None");

	private final String displayName;

	JoinOperator(String displayName) {
		this.displayName = displayName;
	}

	/** @return one map per constant, in declaration order, with the keys "name" and "displayName". */
	public static List<Map<String, String>> getAllItems() {
		List<Map<String, String>> items = new ArrayList<>();
		for (JoinOperator item : values()) {
			Map<String, String> entry = new LinkedHashMap<>();
			entry.put("name", item.name());
			entry.put("displayName", item.displayName);
			items.add(entry);
		}
		return items;
	}
}
