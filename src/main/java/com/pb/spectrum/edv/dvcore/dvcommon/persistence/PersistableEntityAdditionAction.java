package com.pb.spectrum.edv.dvcore.dvcommon.persistence;

/** How an entity is written: added, modified, or added or modified. */
public enum PersistableEntityAdditionAction {
	ADD, MODIFY, UPSERT
}
