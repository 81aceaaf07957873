/*
 * Stores logical models with their entities, links and attributes through an EntityManager, and
 * finds them by key, by regex search or through a relationship. `initialize` registers the
 * persisted classes and has to run before any find, persist, remove or query. Create assigns keys
 * and parent details to every entity, link and attribute. It then persists the entities, then the
 * links, and last the model record. Update and delete both remove the model record and then its
 * links and entities through `deleteLinksAndEntities`; update then rebuilds through the create
 * path. The public create, update and delete methods wrap the non-transactional variants in a
 * transaction that rolls back on any Exception.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.persistence;

import com.pb.spectrum.api.metadata.MetadataPersisterProvider;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingEntityTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingJoinTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistableEntity;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

/**
 * The Class LogicalModelPersistenceManagerImpl.
 * 
 */
public class LogicalModelPersistenceManagerImpl implements LogicalModelPersistenceManager {
   
   /** The Constant KEY_FORMAT. */
   private static final String KEY_FORMAT = "%s.%s";
   
   /** The Constant KEY_COLUMN. */
   private static final String KEY_COLUMN = "modelKey";
   
   /** The Constant SEARCH_REGEX. */
   private static final String SEARCH_REGEX = ".*(?i)%s.*";
   
   /** The entity manager. */
   private EntityManager entityManager;
   
   /** The relationship manager. */
   private RelationshipManager relationshipManager;

   /** The metadata persister provider. */
   private MetadataPersisterProvider metadataPersisterProvider;
   
   /**
    * Spring EntityManager setter.
    *
    * @param entityManager the new entity manager
    */
   public void setEntityManager(EntityManager entityManager) {
      this.entityManager = entityManager;
   }
   
   /**
    * Spring Relationship Manager Setter.
    *
    * @param relationshipManager the new relationship manager
    */
   public void setRelationshipManager(RelationshipManager relationshipManager) {
      this.relationshipManager = relationshipManager;
   }
   
   /**
    * Sets the metadata persister provider.
    *
    * @param metadataPersisterProvider the new metadata persister provider
    */
   public void setMetadataPersisterProvider(MetadataPersisterProvider metadataPersisterProvider) {
      this.metadataPersisterProvider = metadataPersisterProvider;
   }
   
   /**
    * Initialize.
    */
   public void initialize() {
      // Covers the model classes written here and the mapping classes; a class that is not
      // registered cannot be handled by the entity manager calls below.
      entityManager.registerEntity(Attribute.class);
      entityManager.registerEntity(Entity.class);
      entityManager.registerEntity(Link.class);
      entityManager.registerEntity(LogicalModel.class);
      entityManager.registerEntity(MappingEntityTable.class);
      entityManager.registerEntity(MappingJoinTable.class);
      entityManager.registerEntity(ModelMapping.class);
   }
   
   @Override
   @Transactional (rollbackFor=Exception.class)
   public void createLogicalModel(LogicalModel logicalModel) {
      createLogicalModelNonTransactional(logicalModel);
   }
   
   @Override
  public LogicalModel getLogicalModel(String modelName) {
   // The lookup key is the upper-cased name, so "sales", "Sales" and "SALES" all find the same
   // record. `deleteLogicalModelNonTransactional` treats a null result as "no such model".
   return entityManager.find(LogicalModel.class,getModelKey(modelName));
   }
   
   @Override
   @Transactional (rollbackFor=Exception.class)
   public void updateLogicalModel(String modelName, LogicalModel logicalModel) {
      updateLogicalModelNonTransactional(modelName, logicalModel);
   }
   
   @Override
   @Transactional (rollbackFor=Exception.class)
   public void deleteLogicalModel(String modelName) {
      deleteLogicalModelNonTransactional(modelName);
   }
   
   @Override
   public List<String> listLogicalModelNames() {
      Select listStatement = entityManager.createStatementBuilder().
            select(LogicalModel.class);
      
      Query<LogicalModel> query = entityManager.createQuery(listStatement);
      
      // The names come from `getName`, so they keep the case they were created with, even though
      // the stored key is upper-case.
      return query.execute().asList().stream().
         map(LogicalModel::getName).
         collect(Collectors.toList());
   }

   @Override
   public List<LogicalModel> listLogicalModels() {
      Select listStatement = entityManager.createStatementBuilder().
            select(LogicalModel.class);

      Query<LogicalModel> query = entityManager.createQuery(listStatement);

      return query.execute().asList();
   }

   @Override
   public List<LogicalModel> searchForModels(String searchTerm) {
      // For the term "cust" the pattern is ".*(?i)cust.*", which matches any modelKey containing
      // "cust" in any case, such as "CUSTOMERS". The term is inserted as given, so regex syntax in
      // it, such as '.', keeps its regex meaning.
      Select listStatement = entityManager.createStatementBuilder().
         select(LogicalModel.class).where(
            StatementBuilder.regex(KEY_COLUMN, String.format(SEARCH_REGEX, searchTerm)));

      Query<LogicalModel> query = entityManager.createQuery(listStatement);
      return query.execute().asList();
   }

   @Override
   public List<Entity> searchForEntities(String searchTerm) {
      // Same pattern as the model search, applied to the modelKey column of Entity records.
      Select listStatement = entityManager.createStatementBuilder().
         select(Entity.class).where(
            StatementBuilder.regex(KEY_COLUMN, String.format(SEARCH_REGEX, searchTerm)));

      Query<Entity> query = entityManager.createQuery(listStatement);
      return query.execute().asList();
   }

   @Override
   public List<Attribute> searchForAttributes(String searchTerm) {
      Select listStatement = entityManager.createStatementBuilder().
         select(Attribute.class).where(
            StatementBuilder.regex(KEY_COLUMN, String.format(SEARCH_REGEX, searchTerm)));

      Query<Attribute> query = entityManager.createQuery(listStatement);
      return query.execute().asList();
   }

   @Override
   public List<Link> searchForLinks(String searchTerm) {
      Select listStatement = entityManager.createStatementBuilder().
         select(Link.class).where(
            StatementBuilder.regex(KEY_COLUMN, String.format(SEARCH_REGEX, searchTerm)));

      Query<Link> query = entityManager.createQuery(listStatement);
      return query.execute().asList();
   }

   @Override
   public List<String> findRelatedModelStoreNames(String modelName) {
      // Follows the "exposedAs" relationship from the model's upper-cased key to virtual data
      // store records and returns their store names.
      return relationshipManager.findRelated(LogicalModel.class,
         getModelKey(modelName), "exposedAs", VirtualDataStorePersistableEntity.class)
         .asList()
         .stream()
         .map(VirtualDataStorePersistableEntity::getVirtualDataStoreName)
         .collect(Collectors.toList());
   }

   @Override
   public void updateLogicalModelNonTransactional(String modelName, LogicalModel logicalModel) {
      // Expects a model stored under modelName, because the result is used without a null check.
      // The old record, links and entities are removed before the new ones are persisted, so items
      // dropped from the new version, or the old name of a renamed model, do not remain. New keys
      // come from logicalModel.getName(), not from modelName.
      LogicalModel oldLogicalModel = getLogicalModel(modelName);
      // The record is removed by the key derived from modelName. The links and entities are
      // removed by the keys carried on the loaded old model.
      entityManager.remove(LogicalModel.class, getModelKey(modelName));
      deleteLinksAndEntities(oldLogicalModel);
      // For example, renaming "Sales" to "Revenue" removes key SALES and the Sales.* link and
      // entity keys, then persists REVENUE and Revenue.* keys. The timestamp is reset, because the
      // create path sets it.
      createLogicalModelNonTransactional(logicalModel);
   }
   
   @Override
   public void createLogicalModelNonTransactional(LogicalModel logicalModel) {
      // For model "Sales" and entity "Customer" the entity key is "Sales.Customer". Unlike the
      // model key, item keys keep the names' case.
      for (Entity entity : logicalModel.getEntities()) {
         entity.setEntityKey(String.format(KEY_FORMAT, logicalModel.getName(), entity.getName()));
         
         for (Attribute attribute : entity.getAttributes()) {
            // Make sure that attributes are set as children of the given entity
            attribute.setModelName(logicalModel.getName());
            attribute.setParentEntityName(entity.getName());
            // False marks entity attributes. The link loop below sets true, with the link name as
            // the parent.
            attribute.setLinkAttribute(false);
         }
         
         entityManager.persist(entity);
      }
      
      // Links are persisted after all entities of the model.
      for (Link link : logicalModel.getLinks()) {
         link.setLinkKey(String.format(KEY_FORMAT, logicalModel.getName(), link.getName()));
         
         Entity sourceEntity = link.getSourceEntity();
         // The link's endpoint objects get the same "model.entity" key the entity loop assigned,
         // so each link points at the persisted entity records with matching names.
         sourceEntity.setEntityKey(String.format(KEY_FORMAT, logicalModel.getName(), sourceEntity.getName()));
         
         Entity targetEntity = link.getTargetEntity();
         targetEntity.setEntityKey(String.format(KEY_FORMAT, logicalModel.getName(), targetEntity.getName()));
         
         for (Attribute attribute : link.getAttributes()) {
            attribute.setModelName(logicalModel.getName());
            // The parent name of a link attribute is the link name, so an entity and a link with
            // the same name give their attributes the same model and parent names. Only the
            // linkAttribute flag tells them apart.
            attribute.setParentEntityName(link.getName());
            attribute.setLinkAttribute(true);
         }
         
         entityManager.persist(link);
      }
      // Set on every create, and so on every update too.
      logicalModel.setLastModifiedDateTime(new Date());
      // The key is set last and upper-cased so that the name-based lookup and removal with any
      // letter case reach this record.
      logicalModel.setModelKey(getModelKey(logicalModel.getName()));
      entityManager.persist(logicalModel);
   }
   
   /**
    * Delete logical model non transactional.
    *
    * @param modelName the model name
    */
   private void deleteLogicalModelNonTransactional(String modelName) {
      // Check to make sure a model exists with the given name
      LogicalModel logicalModel = getLogicalModel(modelName);
      
      // If a model was found, remove it together with its links and entities
      if (logicalModel != null) {
         entityManager.remove(LogicalModel.class, getModelKey(modelName));
         // Only the links and entities listed on the loaded model are removed.
         deleteLinksAndEntities(logicalModel);
      }
   }
   
   /**
    * Delete links and entities.
    *
    * @param logicalModel the logical model
    */
   private void deleteLinksAndEntities(LogicalModel logicalModel) {
      // Removes by the key fields already on the model's links and entities instead of rebuilding
      // them from names. Links are removed before entities.
      for (Link link : logicalModel.getLinks()) {
         entityManager.remove(Link.class, link.getLinkKey());
      }
      
      for (Entity entity : logicalModel.getEntities()) {
         entityManager.remove(Entity.class,
               entity.getEntityKey());
      }
   }
   
   /**
    * Gets the model key.
    *
    * @param modelName the model name
    * @return the model key
    */
   private String getModelKey(String modelName) {
      // For example, "Sales" becomes "SALES". `toUpperCase()` uses the default locale, and a null
      // name throws NullPointerException.
      return modelName.toUpperCase();
   }
}
