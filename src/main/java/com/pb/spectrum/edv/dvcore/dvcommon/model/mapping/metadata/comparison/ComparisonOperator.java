package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.comparison;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Comparison operators of mapping conditions, with their display texts. */
public enum ComparisonOperator {

	EQUAL("="),
	NOT_EQUAL("<>"),
	LESS_THAN("<"),
	LESS_THAN_OR_EQUAL("<="),
	GREATER_THAN(">"),
	GREATER_THAN_OR_EQUAL(">=");

	private final String displayName;

	ComparisonOperator(String displayName) {
		this.displayName = displayName;
	}

	/** @return one map per constant, in declaration order, with the keys "name" and "displayName". */
	public static List<Map<String, String>> getAllComparisonOperators() {
		List<Map<String, String>> items = new ArrayList<>();
		for (ComparisonOperator item : values()) {
			Map<String, String> entry = new LinkedHashMap<>();
			entry.put("name", item.name());
			entry.put("displayName", item.displayName);
			items.add(entry);
		}
		return items;
	}
}
