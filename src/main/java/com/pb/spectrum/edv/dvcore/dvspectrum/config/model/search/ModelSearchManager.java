package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.search;

/** Searches logical and physical models, their entities and columns by a term. */
public interface ModelSearchManager {

	ModelSearchResults search(String searchTerm);

	ModelSearchResults getLogicalModelSearchResults(String searchTerm);

	ModelSearchResults getPhysicalModelSearchResults(String searchTerm);
}
