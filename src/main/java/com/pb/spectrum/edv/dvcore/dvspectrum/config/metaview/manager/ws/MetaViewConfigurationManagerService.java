package com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.manager.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.edv.dvcore.dvcommon.DataFederationConfigException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.comparison.ComparisonOperator;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.comparison.JoinOperator;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.TransformOperation;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.MetaViewTransformationCategory;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.manager.MetaViewConfigurationManager;

import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The class use to create a rest services for MetaView.
 *
 */
@Path("/configuration/metaview/")
@Produces(MediaType.APPLICATION_JSON)
@Manager
public class MetaViewConfigurationManagerService {

	/* Injected dependency.*/
	private MetaViewConfigurationManager metaViewConfigurationManager;

	/**
	 * Setter method for set metaViewConfigurationManager
	 * @param metaViewConfigurationManager the MetaViewConfigurationManager to set
	 */
	public void setMetaViewConfigurationManager(MetaViewConfigurationManager metaViewConfigurationManager) {
		this.metaViewConfigurationManager = metaViewConfigurationManager;
	}

	/**
	 * This method returns joinOperators information.
	 * GET /configuration/metaview/joinOperators
	 * @return the join operator as List of Map
	 */
	@GET
	@Path("/joinOperators")
	@Produces(MediaType.APPLICATION_JSON)
	public List<Map<String, String>> listAllJoinOperators() {

		// Returns maps from the comparison-package JoinOperator, not the plain texts of the
		// config.metaview enum.
		return JoinOperator.getAllItems();

	}

	/**
	 * To get comparison Operators information
	 * GET /configuration/metaview/comparisonOperators
	 * @return all Comparison Operators
	 */
	@GET
	@Path("/comparisonOperators")
	@Produces(MediaType.APPLICATION_JSON)
	public List<Map<String, String>> listAllComparisonOperators() {

		return ComparisonOperator.getAllComparisonOperators();

	}

	/**
	 * To get the transformation operation categories.
	 *  GET /configuration/metaview/transformOperationCategories/
	 *  * response sample:
	 * ["String", "Numeric", "Conversion", "Datetime"]
	 * @return List of transformation category as String
	 */
	@GET
	@Path("/transformOperationCategories/")
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> listAllTransformOperationCategories()  {

		// The texts are in enum declaration order, matching the sample above.
		return MetaViewTransformationCategory.getAllItems();
	}


	/**
	 * Get all the transformation operations of the given category
	 * GET /configuration/metaview/transformOperations/{categoryName}
	 * @param categoryName - The transformation category name
	 * @return List of transformation operation  
	 */
	@GET
	@Path("/transformOperations/{categoryName}")
	@Produces(MediaType.APPLICATION_JSON)
	public List<TransformOperation> findTransformationOperationByCategory(@PathParam("categoryName") String categoryName)  {

		try {
			// The path segment is passed on as-is, with no check against the category list.
			return metaViewConfigurationManager.findTransformationOperationByCategory(categoryName);
		} catch (DataFederationConfigException e) {
			// Any configuration failure becomes a 500 server error response with the exception as
			// its entity.
			throw new WebApplicationException(e, Response.serverError().entity(e).build());
		}
	}


}
