/*
 * Tests the dataSourceConfigurationManager bean of a host started once per class. It covers schema
 * and column reads against the demo JDBC connection, and the failure both reads give for an
 * unknown connection.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.datasource;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.api.metadata.model.EntityInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.datasource.DataSourceException;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataSourceConfigurationManagerImplTest {

	static HostLauncher host;
	static DataSourceConfigurationManager manager;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		manager = (DataSourceConfigurationManager) host.getModuleContext().getBean("dataSourceConfigurationManager");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	// The demo schema lists both tables; a table's columns come with type names and key roles.
	@Test
	void readsSchemaAndColumns() throws Exception {
		DataSourceInfo demo = new DataSourceInfo("demo", "JDBC");
		// containsAll lets the schema hold further tables beyond these two.
		assertTrue(manager.getSchema(demo).stream().map(EntityInfo::getName).toList().containsAll(List.of("CUSTOMERS", "ORDERS")));
		// Each column is rendered as name, type and key role, and the list comparison also fixes
		// column order, so ORDER_ID integer PRIMARY_KEY must come first and AMOUNT bigdecimal NONE
		// last.
		assertEquals(List.of("ORDER_ID integer PRIMARY_KEY", "CUSTOMER_ID integer NONE", "ORDER_DATE date NONE", "AMOUNT bigdecimal NONE"),
				manager.getColumnsForEntity(demo, new EntityInfo("ORDERS")).stream()
						.map(c -> c.getColumnName() + " " + c.getSpectrumType() + " " + c.getColumnType()).toList());
	}

	// An unknown connection fails both lookups with SDF_CFG_DS_012.
	@Test
	void unknownConnectionGivesDs012() {
		DataSourceInfo nope = new DataSourceInfo("nope", "JDBC");
		// The schema read and the column read throw the same exception type with the same code for
		// the unknown connection.
		assertEquals("SDF_CFG_DS_012", assertThrows(DataSourceException.class, () -> manager.getSchema(nope)).getErrorCode());
		assertEquals("SDF_CFG_DS_012", assertThrows(DataSourceException.class,
				() -> manager.getColumnsForEntity(nope, new EntityInfo("ORDERS"))).getErrorCode());
	}
}
