// Stand-in for the host platform's API: the result of a query.
package com.pb.spectrum.api.persistence;

import java.util.List;

/** The objects a query or relationship lookup found. */
public class ResultSet<T> {

	private final List<T> list;

	public ResultSet(List<T> list) {
		this.list = list;
	}

	public List<T> asList() {
		return list;
	}

	public T getOne() {
		return list.isEmpty() ? null : list.get(0);
	}
}
