package com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.TransformOperation;

import java.util.List;

/** What the data virtualization engine offers: transform operations and type names. */
public interface DataVirtualizationProviderIntegrator {

	/** @return the transform operations of the category; an unknown category throws. */
	List<TransformOperation> findTransformationOperationByCategory(String category) throws DataFederationEngineException;

	/** @return the type name for a JDBC runtime type. */
	String getSpectrumTypeForRuntimeType(String runtimeType);
}
