// Stand-in for the host platform's API: typed, directed edges between stored objects and host nodes.
package com.pb.spectrum.api.persistence;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Typed, directed edges between nodes named by (label, property, value). An object's node is its
 * {@link NodeEntity} name (else its class's simple name), its {@link Id} field's name and its key.
 */
public class RelationshipManager {

	private record Node(String label, String property, String value) {
	}

	private record Edge(Node from, String type, Node to) {
	}

	private final Set<Edge> edges = new LinkedHashSet<>();
	private EntityManager entityManager;

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public synchronized void relate(Class<?> from, String fromKey, String type, Class<?> to, String toKey) {
		edges.add(new Edge(node(from, fromKey), type, node(to, toKey)));
	}

	public synchronized void unrelate(Class<?> from, String fromKey, String type, Class<?> to, String toKey) {
		edges.remove(new Edge(node(from, fromKey), type, node(to, toKey)));
	}

	public synchronized void relate(String label, String property, String value, String type, Object entity) {
		edges.add(new Edge(new Node(label, property, value), type, node(entity)));
	}

	public synchronized void unrelate(String label, String property, String value, String type, Object entity) {
		edges.remove(new Edge(new Node(label, property, value), type, node(entity)));
	}

	public synchronized void relate(Object entity, String type, String label, String property, String value) {
		edges.add(new Edge(node(entity), type, new Node(label, property, value)));
	}

	public synchronized void unrelate(Object entity, String type, String label, String property, String value) {
		edges.remove(new Edge(node(entity), type, new Node(label, property, value)));
	}

	/** The stored objects of class {@code to} that the outgoing edges of this type reach. */
	public synchronized <T> ResultSet<T> findRelated(Class<?> from, String key, String type, Class<T> to) {
		Node fromNode = node(from, key);
		String toLabel = label(to);
		List<T> found = new ArrayList<>();
		for (Edge e : edges) {
			if (e.from().equals(fromNode) && e.type().equals(type) && e.to().label().equals(toLabel)) {
				T t = entityManager.find(to, e.to().value());
				if (t != null) {
					found.add(t);
				}
			}
		}
		return new ResultSet<>(found);
	}

	/** Whether an edge of this type goes from the stored object of this class and key to the named node. */
	public synchronized boolean isRelated(Class<?> from, String key, String type, String label, String property, String value) {
		return edges.contains(new Edge(node(from, key), type, new Node(label, property, value)));
	}

	/** Whether an edge of this type goes from the named node to the stored object of this class and key. */
	public synchronized boolean isRelated(String label, String property, String value, String type, Class<?> to, String key) {
		return edges.contains(new Edge(new Node(label, property, value), type, node(to, key)));
	}

	private static Node node(Object entity) {
		return node(entity.getClass(), EntityManager.keyOf(entity));
	}

	private static Node node(Class<?> entityClass, String key) {
		Field id = EntityManager.idField(entityClass);
		return new Node(label(entityClass), id == null ? null : id.getName(), key);
	}

	private static String label(Class<?> entityClass) {
		NodeEntity n = entityClass.getAnnotation(NodeEntity.class);
		return n == null ? entityClass.getSimpleName() : n.name();
	}
}
