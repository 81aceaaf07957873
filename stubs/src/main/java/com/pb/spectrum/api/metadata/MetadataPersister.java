// Stand-in for the host platform's API: the callback the host calls when a host entity is saved or removed.
package com.pb.spectrum.api.metadata;

/** Called by the host when an entity of type T is saved or removed. */
public interface MetadataPersister<T> {
	void persist(T entity);

	void remove(T entity);
}
