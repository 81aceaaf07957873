// Stand-in for the host platform's API: the in-memory entity store.
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory store of registered entity classes, each object kept by reference under its {@link Id} field's value.
 * A query over a class also sees the objects of that class held inside stored objects.
 */
public class EntityManager {

	private static final String OWN_PACKAGES = "com.pb.";

	private final Map<Class<?>, Map<String, Object>> store = new LinkedHashMap<>();

	public synchronized void registerEntity(Class<?> entityClass) {
		store.putIfAbsent(entityClass, new LinkedHashMap<>());
	}

	public synchronized <T> T find(Class<T> entityClass, String key) {
		return entityClass.cast(objects(entityClass).get(key));
	}

	public StatementBuilder createStatementBuilder() {
		return new StatementBuilder();
	}

	@SuppressWarnings("unchecked")
	public <T> Query<T> createQuery(Select select) {
		return new Query<>(() -> (List<T>) run(select));
	}

	public synchronized void persist(Object entity) {
		Map<String, Object> objects = objects(entity.getClass());
		Field id = idField(entity.getClass());
		if (id == null) {
			throw new PersistenceException("No @Id field in " + entity.getClass().getName());
		}
		if (get(id, entity) == null && id.getAnnotation(Id.class).autoGenerate()) {
			try {
				id.set(entity, UUID.randomUUID().toString());
			} catch (IllegalAccessException e) {
				throw new PersistenceException(e.toString());
			}
		}
		String key = keyOf(entity);
		if (key == null) {
			throw new PersistenceException("No key in " + entity.getClass().getName());
		}
		objects.put(key, entity);
	}

	public synchronized void remove(Class<?> entityClass, String key) {
		objects(entityClass).remove(key);
	}

	/** The value of the stored property: the field whose @Property name it is, else the field of that name. */
	public static Object property(Object entity, String name) {
		Field byName = null;
		for (Field f : fields(entity.getClass())) {
			Property p = f.getAnnotation(Property.class);
			if (p != null && p.name().equals(name)) {
				return get(f, entity);
			}
			if (byName == null && f.getName().equals(name)) {
				byName = f;
			}
		}
		return byName == null ? null : get(byName, entity);
	}

	static Field idField(Class<?> entityClass) {
		for (Field f : fields(entityClass)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		return null;
	}

	static String keyOf(Object entity) {
		Field id = idField(entity.getClass());
		Object key = id == null ? null : get(id, entity);
		return key == null ? null : key.toString();
	}

	private Map<String, Object> objects(Class<?> entityClass) {
		Map<String, Object> objects = store.get(entityClass);
		if (objects == null) {
			throw new PersistenceException("Entity class not registered: " + entityClass.getName());
		}
		return objects;
	}

	private synchronized List<Object> run(Select select) {
		Class<?> entityClass = select.getEntityClass();
		List<Object> found = new ArrayList<>();
		Set<String> keys = new HashSet<>();
		Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		// directly stored objects first, so they win over older copies held inside other objects
		walk(objects(entityClass).values(), entityClass, seen, keys, found);
		for (Map<String, Object> objects : store.values()) {
			walk(objects.values(), entityClass, seen, keys, found);
		}
		found.removeIf(select.getCondition().negate());
		return found;
	}

	private void walk(Object o, Class<?> entityClass, Set<Object> seen, Set<String> keys, List<Object> found) {
		if (o instanceof Collection<?> c) {
			if (seen.add(o)) {
				c.forEach(e -> walk(e, entityClass, seen, keys, found));
			}
		} else if (o instanceof Map<?, ?> m) {
			walk(m.values(), entityClass, seen, keys, found);
		} else if (o instanceof Object[] a) {
			if (seen.add(o)) {
				for (Object e : a) {
					walk(e, entityClass, seen, keys, found);
				}
			}
		} else if (o != null && !(o instanceof Enum) && o.getClass().getName().startsWith(OWN_PACKAGES) && seen.add(o)) {
			String key = keyOf(o);
			if (entityClass.isInstance(o) && (key == null || keys.add(o.getClass().getName() + ':' + key))) {
				found.add(o);
			}
			for (Field f : fields(o.getClass())) {
				walk(get(f, o), entityClass, seen, keys, found);
			}
		}
	}

	private static List<Field> fields(Class<?> entityClass) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = entityClass; c != null && c.getName().startsWith(OWN_PACKAGES); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new PersistenceException(e.toString());
		}
	}
}
