/*
 * Holds the per-entity cache settings of one logical model as a single list property. The list is
 * stored and returned as the same reference and is null until set.
 */
package com.pb.spectrum.metadata.integration.api.model.cache;

import java.util.List;

/** Cache settings of the entities of a logical model. */
public class LogicalModelCacheConfiguration {

	private List<EntityCacheConfiguration> cacheConfigurationList;

	public List<EntityCacheConfiguration> getCacheConfigurationList() {
		return cacheConfigurationList;
	}

	public void setCacheConfigurationList(List<EntityCacheConfiguration> cacheConfigurationList) {
		this.cacheConfigurationList = cacheConfigurationList;
	}
}
