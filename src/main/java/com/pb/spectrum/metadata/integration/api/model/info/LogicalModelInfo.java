/*
 * Logical-model subtype of ModelInfo. Both constructors fix the type to Logical, and the
 * no-argument one leaves the name null to be set later. It adds an optional cache configuration
 * that stays null until set.
 */
package com.pb.spectrum.metadata.integration.api.model.info;

import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.cache.LogicalModelCacheConfiguration;

/** Names a logical model, with its optional cache settings. */
public class LogicalModelInfo extends ModelInfo {

	private LogicalModelCacheConfiguration cacheConfiguration;

	public LogicalModelInfo() {
		super(ModelType.Logical, null);
	}

	public LogicalModelInfo(String name) {
		super(ModelType.Logical, name);
	}

	public LogicalModelCacheConfiguration getCacheConfiguration() {
		return cacheConfiguration;
	}

	public void setCacheConfiguration(LogicalModelCacheConfiguration cacheConfiguration) {
		this.cacheConfiguration = cacheConfiguration;
	}
}
