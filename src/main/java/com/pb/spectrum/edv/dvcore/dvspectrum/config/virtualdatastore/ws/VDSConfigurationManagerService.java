package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DvConfigToRestConvertor;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManagerImpl;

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
 * REST service for managing virtual data store configurations.
 * 
 */
@Manager
@Path("/configuration/virtualdatastore/")
@Produces(MediaType.APPLICATION_JSON)
public class VDSConfigurationManagerService {
    /**
     * This is set only through the setter below, which takes the concrete implementation. Until it
     * is called, every endpoint fails with a NullPointerException.
     */
    private VirtualDataStoreConfigurationManager vdsConfigurationManager;

    /**
     * @param vdsConfigurationManager
     *            the vdsConfigurationManager to set
     */
    public void setVdsConfigurationManager(VirtualDataStoreConfigurationManagerImpl vdsConfigurationManager) {
        this.vdsConfigurationManager = vdsConfigurationManager;
    }

    /**
     * Construct an instance of this class
     */
    public VDSConfigurationManagerService() {

    }

    /**
     * Add a virtual data store.
     * 
     * @param vdsConfiguration
     *            The configuration of the virtual data store
     * @return An OK response if the virtual data store was added
     */
    @Path("/")
    @POST()
    @Consumes(MediaType.APPLICATION_JSON)
    public Response addVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) {
        try {
            this.vdsConfigurationManager.addVirtualDataStore(vdsConfiguration);
            return Response.ok().build();
        } catch (Exception e) {
            // This is the only method that catches every Exception, so runtime failures also
            // become a 500 whose body is the exception object itself.
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }

    /**
     * Obtains the Virtual Datastore configuration for the named object.
     * 
     * @param name
     *            The name of the Virtual Data Store
     * @return The configuration of the Virtual Data Store
     */
    @GET
    @Path("/{name}")
    @Produces(MediaType.APPLICATION_JSON)
    public VirtualDataStoreConfiguration getVirtualDataStoreInfo(@PathParam("name") String name) {
        try {
            VirtualDataStore vds = this.vdsConfigurationManager.getVirtualDataStore(name);
            return DvConfigToRestConvertor.convertToVirtualDataStoreConfig(vds);
        } catch (VirtualDataStoreException e) {
            // Only VirtualDataStoreException is mapped to a 500 here; other runtime exceptions
            // from the manager or the converter propagate unwrapped.
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }

    /**
     * Modify a Virtual DataStore.
     * 
     * @param name
     *            The name of the Virtual Data Store; must match the name in the configuration
     * @param vdsConfiguration
     *            The configuration parameters
     * @return An OK response if the virtual data store was modified
     */
    @Path("/{name}")
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    public Response modifyVirtualDataStore(@PathParam("name") String name,
            VirtualDataStoreConfiguration vdsConfiguration) {
        try {
            // This check is case-sensitive and runs before any change, so a path of "Sales" with a
            // body name of "sales" is rejected. A null body would throw a NullPointerException,
            // which the VirtualDataStoreException catch below does not handle.
            if (!name.equals(vdsConfiguration.getName())) {
                // This WebApplicationException is not a VirtualDataStoreException, so it passes
                // the catch untouched and the client gets status 500 with the message as the body.
                throw new WebApplicationException(Response.serverError()
                        .entity("The path param name:" + name + " does not match the Virtual Data Store name in the configuration").build());
            }
            // This is reached only when the names match, so the manager always receives a
            // configuration naming the store in the path.
            vdsConfigurationManager.modifyVirtualDataStore(vdsConfiguration);
            return Response.ok().build();
        } catch (VirtualDataStoreException e) {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }

    /**
     * Deletes a Virtual Data Store
     * 
     * @param name
     *            The name of the Virtual Data Store
     * @return An OK response if the virtual data store was deleted
     */
    @Path("/{name}")
    @DELETE
    public Response deleteVirtualDataStore(@PathParam("name") String name) {
        try {
            vdsConfigurationManager.deleteVirtualDataStore(name);
            return Response.ok().build();
        } catch (VirtualDataStoreException e) {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }

    /**
     * List all the virtual data stores
     * 
     * @return A list of all the virtual data stores
     */
    @Path("/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<VirtualDataStoreInfo> listAllVirtualDataStores() {
        try {
            // The manager's list is returned as is, so an empty list gives an empty JSON array
            // rather than an error.
            return vdsConfigurationManager.listAllVirtualDataStores();
        } catch (VirtualDataStoreException e) {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }
    
    /**
     * List the names of all the virtual data stores
     * 
     * @return A list of the names of all the virtual data stores
     */
    @Path("/names/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listAllVirtualDataStoreNames() {
        try {
            return vdsConfigurationManager.listAllVirtualDataStoreNames();
        } catch (VirtualDataStoreException e) {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }
}
