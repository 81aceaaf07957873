/*
 * Unit test of ModelMappingView.listSourceModels, built without a host. It wires one entity table
 * and one join table that both select from the same base view, then checks that they collapse into
 * a single physical model descriptor.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.model.mapping;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.SelectTransform;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;
import java.util.List;
import org.junit.jupiter.api.Test;

class ModelMappingViewTest {

	/**
	 * Builds a select transform reading one table of one base view, which is the shape both
	 * mapping tables need here.
	 */
	static SelectTransform from(String baseView, String table) {
		SelectTransform s = new SelectTransform();
		s.setFrom(List.of(new BaseViewTableInfo(baseView, table)));
		return s;
	}

	// A base view read by an entity table and a join table is one physical source model.
	@Test
	void listsEachSourceBaseViewOnce() {
		MappingEntityTable e = new MappingEntityTable();
		e.setSelectTransform(from("Bv", "CUSTOMERS"));
		MappingJoinTable j = new MappingJoinTable();
		j.setSelectTransform(from("Bv", "ORDERS"));
		ModelMapping m = new ModelMapping();
		m.setEntityTables(List.of(e));
		m.setJoinTables(List.of(j));
		// Bv is read through two tables, CUSTOMERS and ORDERS, yet one entry is expected, named
		// after the base view rather than a table.
		List<ModelInfo> sources = new ModelMappingView(m).listSourceModels();
		assertEquals(1, sources.size());
		assertInstanceOf(PhysicalModelInfo.class, sources.get(0));
		assertEquals(ModelType.Physical, sources.get(0).getType());
		assertEquals("Bv", sources.get(0).getName());
	}
}
