// Stand-in for the host platform's API: builds select statements and their conditions.
package com.pb.spectrum.api.persistence.query;

import com.pb.spectrum.api.persistence.EntityManager;

import java.util.function.Predicate;

/** Builds selects; conditions compare a stored property's toString(). */
public class StatementBuilder {

	public Select select(Class<?> entityClass) {
		return new Select(entityClass);
	}

	public static Predicate<Object> eq(String property, String value) {
		return o -> {
			Object v = EntityManager.property(o, property);
			return v != null && v.toString().equals(value);
		};
	}

	public static Predicate<Object> regex(String property, String pattern) {
		return o -> {
			Object v = EntityManager.property(o, property);
			return v != null && v.toString().matches(pattern);
		};
	}
}
