/*
 * Exposes model mapping configuration as a JSON REST resource under /configuration/model/mapping
 * and hands each call to an injected ModelMappingConfigurationManager. Create, read, update and
 * delete each catch ModelConfigurationException and turn its string error code into an HTTP
 * status: the codes the method checks give 409, 404 or 403, and any other code gives 500. The
 * manager must be injected through the setter before any request arrives, because every endpoint
 * dereferences it.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;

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

@Manager
@Path("/configuration/model/mapping")
@Produces(MediaType.APPLICATION_JSON)
public class ModelMappingConfigurationManagerService {

    /**
     * Shared by every endpoint and never checked for null here, so it stays null until
     * setConfigurationManager runs.
     */
    private ModelMappingConfigurationManager configurationManager;

    public void setConfigurationManager(ModelMappingConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    /**
     * On success this answers 200 with an empty body. A duplicate name becomes 409 and a
     * create-permission denial becomes 403.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createModelMapping(ModelMapping modelMapping) {
        try {
            configurationManager.createModelMapping(modelMapping);
        } catch (ModelConfigurationException e) {
            // Any error code not matched below keeps this 500 default.
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();

            // The exception carries its code as a string, so it is compared against the enum
            // constant's name() rather than the constant itself.
            if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ALREADY_EXISTS.name())) {
                status = Response.Status.CONFLICT;
            } else if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_CREATE.name())){
                status = Response.Status.FORBIDDEN;
            }

            // The original exception stays attached as the cause, but the response carries only
            // the chosen status and no body.
            throw new WebApplicationException(e, Response.status(status).build());
        }

        return Response.ok().build();
    }

    /**
     * Returns the stored mapping serialized as JSON. A missing name gives 404 and a
     * read-permission denial gives 403.
     */
    @GET
    @Path("/{modelName}")
    @Produces(MediaType.APPLICATION_JSON)
    public ModelMapping getModelMapping(@PathParam("modelName") String modelName) {
        try {
            return configurationManager.getModelMapping(modelName);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();

            if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_READ.name())){
                status = Response.Status.FORBIDDEN;
            }

            throw new WebApplicationException(e, Response.status(status).build());
        }
    }

    /**
     * The path segment picks which mapping to change and the request body supplies its new
     * definition. A missing name gives 404 and a write-permission denial gives 403.
     */
    @PUT
    @Path("/{modelName}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateModelMapping(@PathParam("modelName") String modelName, ModelMapping modelMappingDefinition) {
        try {
            configurationManager.updateModelMapping(modelName, modelMappingDefinition);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();

            if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_WRITE.name())){
                status = Response.Status.FORBIDDEN;
            }

            throw new WebApplicationException(e, Response.status(status).build());
        }

        return Response.ok().build();
    }

    /**
     * A missing name gives 404 and a delete-permission denial gives 403. Otherwise it answers 200
     * with no body.
     */
    @DELETE
    @Path("/{modelName}")
    public Response deleteModelMapping(@PathParam("modelName") String modelName) {
        try {
            configurationManager.deleteModelMapping(modelName);
        } catch (ModelConfigurationException e) {
            Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
            String errorCode = e.getErrorCode();

            if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name())) {
                status = Response.Status.NOT_FOUND;
            } else if (errorCode.equals(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_DELETE.name())){
                status = Response.Status.FORBIDDEN;
            }

            throw new WebApplicationException(e, Response.status(status).build());
        }

        return Response.ok().build();
    }

    /**
     * JAX-RS prefers the literal path /names over the /{modelName} template, so GET /names reaches
     * this method and not getModelMapping with the name "names". There is no catch here, so
     * nothing is mapped to a status.
     */
    @GET
    @Path("/names")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listModelMappingNames() {
        return configurationManager.listModelMappingNames();
    }
}
