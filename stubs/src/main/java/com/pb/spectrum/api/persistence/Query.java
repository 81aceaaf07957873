// Stand-in for the host platform's API: a query ready to run.
package com.pb.spectrum.api.persistence;

import java.util.List;
import java.util.function.Supplier;

/** A query over the store; each execute reads the store anew. */
public class Query<T> {

	private final Supplier<List<T>> source;

	public Query(Supplier<List<T>> source) {
		this.source = source;
	}

	public ResultSet<T> execute() {
		return new ResultSet<>(source.get());
	}
}
