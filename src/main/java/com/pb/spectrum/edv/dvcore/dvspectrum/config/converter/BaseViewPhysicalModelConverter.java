/*
 * Converts between a BaseView and a PhysicalModel in both directions by copying fields one by one.
 * convertToPhysicalModel walks the view's table metadata into entities and then columns, adding
 * the model name, a "model.entity" key and each column's parent entity names. convertToBaseView
 * goes the other way: it rebuilds EntityItemMetadata objects and columns, then keys them by their
 * name in source. The join info list is handed across unchanged in both directions. The class
 * holds no state, so calls can be made in any order.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.converter;

import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.EntityItemMetadata;
import com.pb.spectrum.edv.dvcore.dvcommon.entity.EntityMetadataContainer;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntityColumn;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseViewPhysicalModelConverter {

	/**
	 * Joins model name and entity name with a dot, so model "Sales" and entity "Orders" give
	 * "Sales.Orders".
	 */
	private static final String KEY_FORMAT = "%s.%s";

	/**
	 * Builds a new PhysicalModel from the view's name, data source type and name, its table
	 * metadata and its join info; the view's source info and metadata must be non-null, since they
	 * are dereferenced directly.
	 */
	public static PhysicalModel convertToPhysicalModel(BaseView baseView) {
		PhysicalModel physicalModel = new PhysicalModel();

		physicalModel.setName(baseView.getName());
		physicalModel.setDataSourceType(baseView.getSourceInfo().getDataSourceType());
		physicalModel.setDataSourceName(baseView.getSourceInfo().getDataSourceName());

		physicalModel.setModelEntities(
				convertToPhysicalModelEntities(baseView.getName(), baseView.getMetaData().getTableMetadata().values()));
		physicalModel.setJoinInfoList(baseView.getMetaData().getJoinInfoList());

		return physicalModel;

	}

	/**
	 * Produces one PhysicalModelEntity per container, in the order the collection yields them, and
	 * stamps each with the given model name.
	 */
	private static List<PhysicalModelEntity> convertToPhysicalModelEntities(String modelName,
			Collection<EntityMetadataContainer> baseViewEntities) {
		List<PhysicalModelEntity> physicalModelEntities = new ArrayList<>();

		baseViewEntities.forEach((entityMetadataContainer) -> {
			PhysicalModelEntity physicalModelEntity = new PhysicalModelEntity();
			physicalModelEntity.setName(entityMetadataContainer.getEntityItemMetadata().getName());
			physicalModelEntity.setModelName(modelName);
			// The entity key is the model name and the entity's name joined by KEY_FORMAT, e.g.
			// "Sales.Orders".
			physicalModelEntity.setEntityKey(String.format(KEY_FORMAT, modelName,
					entityMetadataContainer.getEntityItemMetadata().getName()));
			physicalModelEntity.setNameInSource(entityMetadataContainer.getEntityItemMetadata().getNameInSource());
			// Schema properties come from the container itself, while every other entity field
			// comes from its EntityItemMetadata.
			physicalModelEntity.setEntitySchemaProperties(entityMetadataContainer.getEntityProperties());
			physicalModelEntity.setPrimaryKey(entityMetadataContainer.getEntityItemMetadata().getPrimaryKey());
			physicalModelEntity.setForeignKeys(entityMetadataContainer.getEntityItemMetadata().getForeignKeys());
			physicalModelEntity
					.setOptionalDisplayProperties(entityMetadataContainer.getEntityItemMetadata()
							.getAdditionalDisplayProperties());
			physicalModelEntity.setSupportsUpdate(entityMetadataContainer.getEntityItemMetadata().getSupportsUpdate());
			physicalModelEntity
					.setTranslatorProperties(entityMetadataContainer.getEntityItemMetadata().getTableProperties());
			// The entity's metadata is passed along so that each column can record its parent
			// entity's name and name in source.
			physicalModelEntity.setEntityColumns(
					convertToPhysicalModelEntityColumns(modelName, entityMetadataContainer.getEntityItemMetadata(),
							entityMetadataContainer.getEntityItemMetadata().getEntityColumns()));

			physicalModelEntities.add(physicalModelEntity);
		});

		return physicalModelEntities;
	}

	/**
	 * Maps each column to one PhysicalModelEntityColumn in list order; the column list must be
	 * non-null because forEach is called on it directly.
	 */
	private static List<PhysicalModelEntityColumn> convertToPhysicalModelEntityColumns(String modelName,
			EntityItemMetadata entityItemMetadata, List<EntityItemColumnMetadata> entityItemColumnMetadataList) {
		List<PhysicalModelEntityColumn> entityColumns = new ArrayList<>();
		entityItemColumnMetadataList.forEach((entityItemColumnMetadata) -> {
			PhysicalModelEntityColumn entityColumn = new PhysicalModelEntityColumn();
			entityColumn.setName(entityItemColumnMetadata.getName());
			entityColumn.setNameInSource(entityItemColumnMetadata.getNameInSource());
			entityColumn.setModelName(modelName);
			entityColumn.setAnnotations(entityItemColumnMetadata.getAnnotations());
			entityColumn.setAutoIncremented(entityItemColumnMetadata.getAutoIncremented());
			entityColumn.setCharOctetLength(entityItemColumnMetadata.getCharOctetLength());
			entityColumn.setColumnProperties(entityItemColumnMetadata.getColumnProperties());
			entityColumn.setCurrency(entityItemColumnMetadata.getCurrency());
			entityColumn.setDefaultValue(entityItemColumnMetadata.getDefaultValue());
			entityColumn.setNativeType(entityItemColumnMetadata.getNativeType());
			entityColumn.setLength(entityItemColumnMetadata.getLength());
			entityColumn.setNullType(entityItemColumnMetadata.getNullType());
			// The parent names come from the owning entity, not from the column metadata.
			entityColumn.setParentEntityName(entityItemMetadata.getName());
			entityColumn.setParentEntityNameInSource(entityItemMetadata.getNameInSource());
			entityColumn.setPrecision(entityItemColumnMetadata.getPrecision());
			entityColumn.setPrimaryKey(entityItemColumnMetadata.isPrimaryKey());
			entityColumn.setRadix(entityItemColumnMetadata.getRadix());
			entityColumn.setRuntimeType(entityItemColumnMetadata.getRuntimeType());
			entityColumn.setScale(entityItemColumnMetadata.getScale());
			entityColumn.setSearchable(entityItemColumnMetadata.isSearchable());
			entityColumn.setUpdatable(entityItemColumnMetadata.isUpdatable());
			entityColumn.setSpectrumType(entityItemColumnMetadata.getSpectrumType());

			entityColumns.add(entityColumn);

		});

		return entityColumns;
	}

	/**
	 * Rebuilds a BaseView from a model. The model name, entity key and parent entity names on
	 * entities and columns are not read here, because convertToPhysicalModel derives them again
	 * from the view's own name and entity metadata.
	 */
	public static BaseView convertToBaseView(PhysicalModel physicalModel) throws BaseViewException {
		BaseViewMetadata baseViewMetadata = new BaseViewMetadata();
		baseViewMetadata.setTableMetadata(convertToTableMetadata(physicalModel.getModelEntities()));
		baseViewMetadata.setJoinInfoList(physicalModel.getJoinInfoList());
		return new BaseView(physicalModel.getName(), baseViewMetadata,
				new DataSourceInfo(physicalModel.getDataSourceName(), physicalModel.getDataSourceType()));
	}

	/**
	 * Returns a HashMap, so iteration order is unspecified; it is keyed by each entity's name in
	 * source rather than its name.
	 */
	private static Map<String, EntityMetadataContainer> convertToTableMetadata(
			List<PhysicalModelEntity> modelEntities) {
		Map<String, EntityMetadataContainer> entityMetadataContainerMap = new HashMap<>();
		modelEntities.forEach((modelEntity) -> {
			EntityMetadataContainer entityMetadataContainer = new EntityMetadataContainer();
			entityMetadataContainer.setEntityProperties(modelEntity.getEntitySchemaProperties());

			EntityItemMetadata entityItemMetadata = new EntityItemMetadata();
			entityItemMetadata.setName(modelEntity.getName());
			entityItemMetadata.setNameInSource(modelEntity.getNameInSource());
			entityItemMetadata.setPrimaryKey(modelEntity.getPrimaryKey());
			entityItemMetadata.setForeignKeys(modelEntity.getForeignKeys());
			// Display properties may be absent on a model entity; when present they are added one
			// at a time through addDisplayProperty rather than set as a whole.
			if (modelEntity.getOptionalDisplayProperties() != null) {
				modelEntity.getOptionalDisplayProperties().forEach(entityItemMetadata::addDisplayProperty);
			}
			entityItemMetadata.setSupportsUpdate(modelEntity.isSupportsUpdate());
			// Translator properties likewise become table properties only when present.
			if (modelEntity.getTranslatorProperties() != null) {
				modelEntity.getTranslatorProperties().forEach(entityItemMetadata::addTableProperty);
			}
			// The entity's column list must be non-null, since convertToColumnMetadata iterates it
			// directly.
			entityItemMetadata.setEntityColumns(convertToColumnMetadata(modelEntity.getEntityColumns()));
			entityMetadataContainer.setEntityItemMetadata(entityItemMetadata);
			// Two entities with the same name in source share a key, so the later one replaces the
			// earlier; with entities A and B both named "ORDERS" in source, only B remains.
			entityMetadataContainerMap.put(entityMetadataContainer.getEntityItemMetadata().getNameInSource(),
					entityMetadataContainer);

		});
		return entityMetadataContainerMap;
	}

	/**
	 * Reverse of convertToPhysicalModelEntityColumns, producing one metadata entry per column in
	 * list order; model and parent entity names are not copied back.
	 */
	private static List<EntityItemColumnMetadata> convertToColumnMetadata(
			List<PhysicalModelEntityColumn> entityColumns) {
		List<EntityItemColumnMetadata> entityItemColumnMetadataList = new ArrayList<>();
		entityColumns.forEach((entityColumn) -> {
			EntityItemColumnMetadata columnMetadata = new EntityItemColumnMetadata();
			columnMetadata.setName(entityColumn.getName());
			columnMetadata.setNameInSource(entityColumn.getNameInSource());
			columnMetadata.setAnnotations(entityColumn.getAnnotations());
			columnMetadata.setAutoIncremented(entityColumn.getAutoIncremented());
			columnMetadata.setCharOctetLength(entityColumn.getCharOctetLength());
			// Column properties are added one by one and skipped when null, unlike the forward
			// direction, which passes them to a single setter.
			if (entityColumn.getColumnProperties() != null) {
				entityColumn.getColumnProperties().forEach(columnMetadata::addColumnProperty);
			}
			columnMetadata.setCurrency(entityColumn.getCurrency());
			columnMetadata.setDefaultValue(entityColumn.getDefaultValue());
			columnMetadata.setNativeType(entityColumn.getNativeType());
			columnMetadata.setLength(entityColumn.getLength());
			columnMetadata.setNullType(entityColumn.getNullType());
			columnMetadata.setPrecision(entityColumn.getPrecision());
			columnMetadata.setPrimaryKey(entityColumn.isPrimaryKey());
			columnMetadata.setRadix(entityColumn.getRadix());
			columnMetadata.setRuntimeType(entityColumn.getRuntimeType());
			columnMetadata.setScale(entityColumn.getScale());
			columnMetadata.setSearchable(entityColumn.isSearchable());
			columnMetadata.setUpdatable(entityColumn.isUpdatable());
			columnMetadata.setSpectrumType(entityColumn.getSpectrumType());

			entityItemColumnMetadataList.add(columnMetadata);

		});
		return entityItemColumnMetadataList;

	}
}
