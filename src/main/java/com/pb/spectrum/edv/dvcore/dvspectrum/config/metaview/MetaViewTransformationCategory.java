package com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview;

import java.util.ArrayList;
import java.util.List;

/**
 * Display texts for transformation categories. These are served by the
 * transformOperationCategories endpoint.
 */
public enum MetaViewTransformationCategory {

	/*
	 * Enum values for the MetaViewTransformationCategory.
	 */
	STRING("String"),
	NUMERIC("Numeric"),
	CONVERSION("Conversion"),
	DATETIME("Datetime");

	/*
	 * Enum value as a text.
	 */
	private final String text;

	/**
	 * @return the text of this transformation category.
	 */
	public String getText() {
		return text;
	}

	/**
	 *Constructor for MetaViewTransformationCategory.
	 * @param text the text of the enum value.  
	 */
	MetaViewTransformationCategory(String text) {
		this.text = text;
	}

	/** 
	 * @return list of the texts of all transformation categories.
	 */
	public static List<String> getAllItems() {
		// A new list is built on each call, in declaration order: ["String", "Numeric",
		// "Conversion", "Datetime"]. Reordering the constants changes the REST response.
		List<String> items = new ArrayList<String>();
		for (MetaViewTransformationCategory item : MetaViewTransformationCategory.values()) {
			items.add(item.getText());
		}
		return items;
	}


}
