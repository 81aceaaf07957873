/*
 * Collects what a model search matched as three lists: models, entities and columns. Nested
 * holders pair each match with its context. An entity match carries its model and entity type, and
 * a column match carries its whole entity match plus the column's types. add folds another result
 * set into this one, so partial results can be merged into a single answer.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.search;

import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The models, entities and columns a model search matched. */
public class ModelSearchResults {

	/**
	 * The lists start empty, so add and the getters only meet null if a setter stored it.
	 */
	private List<ModelInfo> matchedModels = new ArrayList<>();
	private List<ModelEntityInfo> matchedEntities = new ArrayList<>();
	private List<ModelEntityColumnInfo> matchedColumns = new ArrayList<>();

	/** Appends the other results' models, entities and columns to these. */
	public void add(ModelSearchResults other) {
		// Entries are appended in order with no duplicate check, so a model found by two merged
		// searches appears twice. The matched objects themselves are shared, not copied, between
		// the two result sets.
		matchedModels.addAll(other.matchedModels);
		matchedEntities.addAll(other.matchedEntities);
		matchedColumns.addAll(other.matchedColumns);
	}

	public List<ModelInfo> getMatchedModels() {
		return matchedModels;
	}

	/**
	 * Setters replace a list outright, so the list passed in is the one later add calls grow.
	 */
	public void setMatchedModels(List<ModelInfo> matchedModels) {
		this.matchedModels = matchedModels;
	}

	public List<ModelEntityInfo> getMatchedEntities() {
		return matchedEntities;
	}

	public void setMatchedEntities(List<ModelEntityInfo> matchedEntities) {
		this.matchedEntities = matchedEntities;
	}

	public List<ModelEntityColumnInfo> getMatchedColumns() {
		return matchedColumns;
	}

	public void setMatchedColumns(List<ModelEntityColumnInfo> matchedColumns) {
		this.matchedColumns = matchedColumns;
	}

	/** A matched entity or link with its model. */
	public static class ModelEntityInfo {
		private ModelInfo modelInfo;
		private ExtendedEntityInfo entityInfo;
		private EntityType entityType;

		public ModelInfo getModelInfo() {
			return modelInfo;
		}

		public void setModelInfo(ModelInfo modelInfo) {
			this.modelInfo = modelInfo;
		}

		public ExtendedEntityInfo getEntityInfo() {
			return entityInfo;
		}

		public void setEntityInfo(ExtendedEntityInfo entityInfo) {
			this.entityInfo = entityInfo;
		}

		public EntityType getEntityType() {
			return entityType;
		}

		public void setEntityType(EntityType entityType) {
			this.entityType = entityType;
		}
	}

	/** An entity's name, full table name and schema properties. */
	public static class ExtendedEntityInfo {
		private String entityName;
		private String fullTableName;
		/**
		 * Schema properties are kept as name to value strings. They stay null unless set, since
		 * nothing initializes them.
		 */
		private Map<String, String> entityProperties;

		public String getEntityName() {
			return entityName;
		}

		public void setEntityName(String entityName) {
			this.entityName = entityName;
		}

		public String getFullTableName() {
			return fullTableName;
		}

		public void setFullTableName(String fullTableName) {
			this.fullTableName = fullTableName;
		}

		public Map<String, String> getEntityProperties() {
			return entityProperties;
		}

		public void setEntityProperties(Map<String, String> entityProperties) {
			this.entityProperties = entityProperties;
		}
	}

	/** A matched column with its entity. */
	public static class ModelEntityColumnInfo {
		/**
		 * This holds the whole entity match, not just a name, so a column result also carries the
		 * entity's model and type.
		 */
		private ModelEntityInfo modelEntityInfo;
		private SearchResultsColumnInfo columnInfo;

		public ModelEntityInfo getModelEntityInfo() {
			return modelEntityInfo;
		}

		public void setModelEntityInfo(ModelEntityInfo modelEntityInfo) {
			this.modelEntityInfo = modelEntityInfo;
		}

		public SearchResultsColumnInfo getColumnInfo() {
			return columnInfo;
		}

		public void setColumnInfo(SearchResultsColumnInfo columnInfo) {
			this.columnInfo = columnInfo;
		}
	}

	/** A column's name and types. */
	public static class SearchResultsColumnInfo {
		private String columnName;
		/**
		 * The Spectrum, runtime and native types are kept side by side as plain strings, and
		 * nothing here converts one into another.
		 */
		private String spectrumType;
		private String runtimeType;
		private String nativeType;

		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

		public String getSpectrumType() {
			return spectrumType;
		}

		public void setSpectrumType(String spectrumType) {
			this.spectrumType = spectrumType;
		}

		public String getRuntimeType() {
			return runtimeType;
		}

		public void setRuntimeType(String runtimeType) {
			this.runtimeType = runtimeType;
		}

		public String getNativeType() {
			return nativeType;
		}

		public void setNativeType(String nativeType) {
			this.nativeType = nativeType;
		}
	}
}
