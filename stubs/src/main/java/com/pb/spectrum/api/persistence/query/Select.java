// Stand-in for the host platform's API: a select statement over one entity class.
package com.pb.spectrum.api.persistence.query;

import java.util.function.Predicate;

/** Selects the objects of one class that meet a condition. */
public class Select {

	private final Class<?> entityClass;
	private Predicate<Object> condition = o -> true;

	public Select(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Select where(Predicate<Object> condition) {
		this.condition = condition;
		return this;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public Predicate<Object> getCondition() {
		return condition;
	}
}
