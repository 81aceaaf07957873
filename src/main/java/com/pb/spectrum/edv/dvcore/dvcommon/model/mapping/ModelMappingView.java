package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.SelectTransform;
import com.pb.spectrum.edv.dvcore.dvcommon.view.View;
import com.pb.spectrum.metadata.integration.api.model.cache.EntityCacheConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A model mapping served as a view, with the cache settings of its entities by entity name. */
public class ModelMappingView implements View {

	private final ModelMapping modelMapping;
	private final Map<String, EntityCacheConfiguration> cacheConfigurations;

	public ModelMappingView(ModelMapping modelMapping) {
		this(modelMapping, null);
	}

	public ModelMappingView(ModelMapping modelMapping, Map<String, EntityCacheConfiguration> cacheConfigurations) {
		this.modelMapping = modelMapping;
		this.cacheConfigurations = cacheConfigurations;
	}

	public ModelMapping getModelMapping() {
		return modelMapping;
	}

	/** @return the cache settings by entity name, or null if there are none. */
	public Map<String, EntityCacheConfiguration> getCacheConfigurations() {
		return cacheConfigurations;
	}

	/** @return the base views the entity and join tables read from, each once, in first-seen order. */
	public List<ModelInfo> listSourceModels() {
		List<SelectTransform> transforms = new ArrayList<>();
		modelMapping.getEntityTables().forEach(table -> transforms.add(table.getSelectTransform()));
		modelMapping.getJoinTables().forEach(table -> transforms.add(table.getSelectTransform()));
		Set<String> baseViewNames = new LinkedHashSet<>();
		transforms.forEach(transform -> transform.getFrom().forEach(table -> baseViewNames.add(table.getBaseViewName())));
		List<ModelInfo> sourceModels = new ArrayList<>();
		baseViewNames.forEach(name -> sourceModels.add(new PhysicalModelInfo(name)));
		return sourceModels;
	}
}
