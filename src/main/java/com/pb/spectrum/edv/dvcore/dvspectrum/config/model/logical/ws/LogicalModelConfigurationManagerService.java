package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.ModelType;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The web service manager class that handles requests to create, read, update,
 * delete {@link LogicalModel}s.
 *
 */
@Manager
@Path("/configuration/model/logical")
@Produces(MediaType.APPLICATION_JSON)
public class LogicalModelConfigurationManagerService {
    
    /** The model configuration manager. */
    private ModelConfigurationManager modelConfigurationManager;
    
    /**
     * Model configuration manager setter.
     *
     * @param modelConfigurationManager the new model configuration manager
     */
    public void setModelConfigurationManager(ModelConfigurationManager modelConfigurationManager) {
        this.modelConfigurationManager = modelConfigurationManager;
    }
    
    /**
     * Creates logical model.
     *
     * @param logicalModel the logical model
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createLogicalModel(LogicalModel logicalModel) {
        try {
            // Error codes from the manager are mapped to HTTP statuses. Any code not checked below
            // yields 500 Internal Server Error.
            this.modelConfigurationManager.createLogicalModel(logicalModel);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();
            
            // Either of these two codes maps to 409 Conflict. An access-denied-on-create code maps
            // to 403.
            if (errorCode
                    .equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_ALREADY_EXISTS.name())
                    || errorCode
                            .equals(DVSpectrumErrorCodes.ModelErrorCodes.SDF_CFG_MODEL_002.name())) {
                status = Response.Status.CONFLICT;
            } else if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_CREATE
                    .name())) {
                status = Response.Status.FORBIDDEN;
            }
            // The original exception is kept as the cause. The response carries only the status,
            // with no body.
            throw new WebApplicationException(e, Response.status(status).build());
        }
        
        return Response.ok().build();
    }
    
    /**
     * Gets the logical model.
     *
     * @param modelName the model name
     * @return {@link LogicalModel}
     */
    @Path("/{modelName}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public LogicalModel getLogicalModel(@PathParam("modelName") String modelName) {
        LogicalModel entry = null;
        
        try {
            // A not-found code gives 404, read denial gives 403, and every other code gives 500.
            entry = this.modelConfigurationManager.getLogicalModel(modelName);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();
            if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode
                    .equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_READ.name())) {
                status = Response.Status.FORBIDDEN;
            }
            throw new WebApplicationException(e, Response.status(status).build());
        }
        
        return entry;
    }
    
    
    @Path("/{modelName}/dependencies/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<DependentResourceInfo> findDependentResources(
            @PathParam("modelName") String modelName) {
        // This is returned only after assignment. On failure the method throws instead of
        // returning null.
        List<DependentResourceInfo>deps=null;
        try {
            deps = this.modelConfigurationManager.findRelatedResources(modelName, ModelType.Logical);
        } catch (ModelConfigurationException e) {

            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();
            // Only not-found is mapped here, so access errors on this path yield 500.
            if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            }

            throw new WebApplicationException(e, Response.status(status).build());
        }

        return deps;
    }

    /**
     * Updates the logical model.
     *
     * @param modelName the model name
     * @param logicalModel the logical model
     * @return Response
     */
    @Path("/{modelName}")
    @PUT
    public Response updateLogicalModel(@PathParam("modelName") String modelName,
            LogicalModel logicalModel) {
        try {
            // A not-found code gives 404, write denial gives 403, and every other code gives 500.
            this.modelConfigurationManager.updateLogicalModel(modelName, logicalModel);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();
            if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode
                    .equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_WRITE.name())) {
                status = Response.Status.FORBIDDEN;
            }
            throw new WebApplicationException(e, Response.status(status).build());
        }
        return Response.ok().build();
    }
    
    /**
     * Deletes the logical model.
     *
     * @param modelName the model name
     * @return Response
     */
    @Path("/{modelName}")
    @DELETE
    public Response deleteLogicalModel(@PathParam("modelName") String modelName) {
        try {
            // A not-found code gives 404, delete denial gives 403, and every other code gives 500.
            this.modelConfigurationManager.deleteLogicalModel(modelName);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();
            if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode.equals(DVSpectrumErrorCodes.LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_DELETE
                    .name())) {
                status = Response.Status.FORBIDDEN;
            }
            throw new WebApplicationException(e, Response.status(status).build());
        }
        return Response.ok().build();
    }
    
    /**
     * Lists the names of all {@link LogicalModel}s configured to this system.
     *
     * @return a list of names for all {@link LogicalModel}s that have been configured.
     */
    @Path("/names")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listLogicalModelNames() {
        try {
            // Every listing failure maps to 500, and the error code is not inspected.
            return this.modelConfigurationManager.listLogicalModelNames();
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            throw new WebApplicationException(e, Response.status(status).build());
        }
    }
    
    /**
     * Lists information for all {@link LogicalModel}s configured to this system.
     *
     * @return a list of information for all {@link LogicalModel}s that have been configured.
     */
    @GET
	@Produces(MediaType.APPLICATION_JSON)
	public List<LogicalModelInfo> listLogicalModels() {
		try {
			// As with the names listing, every failure maps to 500 without looking at the code.
			return modelConfigurationManager.listLogicalModels();
		} catch (ModelConfigurationException e) {
			Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
			throw new WebApplicationException(e, Response.status(status).build());
		}
	}

    /**
     * Lists the entity names in a {@link LogicalModel}.
     * <p/>
     * This is intended to be used as part of creating {@link ModelMapping}s and other run-time non-administrative operations
     *
     * @param modelName the name of the {@link LogicalModel} for which to get the list of {@link Entity}s.
     * @return a list of {@link Entity} names for the specified {@link LogicalModel}
     */
    @Path("/{modelName}/tables")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listLogicalModelEntities(@PathParam("modelName") String modelName) {
        try {
            // Unlike the other endpoints, this response body carries e.getDetailedCause(). The
            // status is always 500.
            return this.modelConfigurationManager.listLogicalModelEntities(modelName);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;

            throw new WebApplicationException(e,
            		Response.status(status).entity(e.getDetailedCause()).build());
        }
    }

}
