package com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview;

import java.util.ArrayList;
import java.util.List;

/**
 * Display texts for join operators. The metaview REST service imports the JoinOperator from the
 * comparison package, not this enum.
 */
public enum JoinOperator {

	/*
	 * Enum values for the JoinOperator.
	 */
	ANY("Any"),
	ALL("All"),
	NONE("None");

	/*
	 * Enum value as a text.
	 */
	private final String text;

	/**
	 * @return the text of this join operator.
	 */
	public String getText() {
		return text;
	}

	/**
	 *Constructor for JoinOperator.
	 * @param text the text of the enum value.  
	 */
	JoinOperator(String text) {
		this.text = text;
	}

	/** 
	 * @return list of the texts of all join operators.
	 */
	public static List<String> getAllItems() {
		// A new list is built on each call, in declaration order: ["Any", "All", "None"].
		List<String> items = new ArrayList<String>();
		for (JoinOperator item : JoinOperator.values()) {
			items.add(item.getText());
		}
		return items;
	}


}
