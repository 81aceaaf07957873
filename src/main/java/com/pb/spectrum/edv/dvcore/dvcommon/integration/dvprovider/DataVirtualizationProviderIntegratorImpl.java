/*
 * Answers both lookups from fixed in-memory tables: transform operation names keyed by category
 * text, and type names keyed by lowercase runtime type. Each call to
 * findTransformationOperationByCategory builds a new mutable list of new TransformOperation
 * objects, and getSpectrumTypeForRuntimeType never throws.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.TransformOperation;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.MetaViewTransformationCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The transform operations of each transformation category, and the type names of runtime types.
 */
public class DataVirtualizationProviderIntegratorImpl implements DataVirtualizationProviderIntegrator {

	/**
	 * Keys are each category's getText() value, so callers must pass that exact text; Map.of
	 * rejects null in lookups, so a null category throws NullPointerException instead of the
	 * engine error.
	 */
	private static final Map<String, List<String>> OPERATIONS = Map.of(
			MetaViewTransformationCategory.STRING.getText(), List.of("upper", "lower", "trim", "concat", "substring", "length", "replace"),
			MetaViewTransformationCategory.NUMERIC.getText(), List.of("abs", "round", "ceiling", "floor", "mod"),
			MetaViewTransformationCategory.CONVERSION.getText(), List.of("to string", "to integer", "to decimal", "to date"),
			MetaViewTransformationCategory.DATETIME.getText(), List.of("current date", "year", "month", "day"));

	/**
	 * Keys are lowercase to match the lowercased lookup; several runtime types can share one
	 * result, as char and string both give string.
	 */
	private static final Map<String, String> SPECTRUM_TYPES = Map.ofEntries(
			Map.entry("string", "string"), Map.entry("char", "string"), Map.entry("short", "integer"),
			Map.entry("integer", "integer"), Map.entry("long", "long"), Map.entry("decimal", "bigdecimal"),
			Map.entry("double", "double"), Map.entry("float", "float"), Map.entry("boolean", "boolean"),
			Map.entry("date", "date"), Map.entry("time", "time"), Map.entry("timestamp", "datetime"),
			Map.entry("binary", "bytearray"));

	private static final String FALLBACK_TYPE = "string";

	@Override
	public List<TransformOperation> findTransformationOperationByCategory(String category)
			throws DataFederationEngineException {
		List<String> names = OPERATIONS.get(category);
		if (names == null) {
			throw new DataFederationEngineException(DVSpectrumErrorCodes.MetaView.SDF_CFG_MV_012.name(),
					DVSpectrumErrorCodes.MetaView.SDF_CFG_MV_012.getDetail() + ": " + category);
		}
		// One new operation per listed name, in table order, each tagged with the requested
		// category; the numeric row yields abs, round, ceiling, floor, mod.
		List<TransformOperation> operations = new ArrayList<>();
		for (String name : names) {
			operations.add(new TransformOperation(name, category));
		}
		return operations;
	}

	@Override
	public String getSpectrumTypeForRuntimeType(String runtimeType) {
		// Example: Timestamp lowercases to timestamp and gives datetime, while an unmapped type or
		// null gives the string fallback.
		return runtimeType == null ? FALLBACK_TYPE : SPECTRUM_TYPES.getOrDefault(runtimeType.toLowerCase(), FALLBACK_TYPE);
	}
}
