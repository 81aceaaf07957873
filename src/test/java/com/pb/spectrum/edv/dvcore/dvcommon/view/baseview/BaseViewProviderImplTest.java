/*
 * Tests the baseViewProvider bean of a host that TestHost.start launches once per class on a free
 * port and that is stopped after all tests. One test reads a base view's tables and primary keys
 * from the demo connection and expects an unknown connection to fail. The other feeds unreadable
 * JSON to the provider and to the model configuration manager and checks each error code.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import static org.junit.jupiter.api.Assertions.*;

import com.pb.spectrum.api.host.HostLauncher;
import com.pb.spectrum.api.host.TestHost;
import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BaseViewProviderImplTest {

	static HostLauncher host;
	static BaseViewProvider provider;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
		provider = (BaseViewProvider) host.getModuleContext().getBean("baseViewProvider");
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Builds a JDBC base view configuration named ProvView over the given connection name, so each
	 * call varies only the connection.
	 */
	static BaseViewConfiguration configuration(String dataSource) {
		BaseViewConfiguration c = new BaseViewConfiguration();
		c.setBaseViewName("ProvView");
		c.setDataSourceInfo(new DataSourceInfo(dataSource, "JDBC"));
		return c;
	}

	// A base view read from the demo connection has both tables with their keys; an unknown source fails.
	@Test
	void readsBaseViewFromDataSource() throws Exception {
		BaseView view = provider.getBaseView(configuration("demo"));
		// The TreeMap sorts table names, but Map.equals ignores order anyway, so the comparison
		// holds whatever order the metadata uses.
		Map<String, List<String>> keys = new TreeMap<>();
		view.getMetaData().getTableMetadata().forEach((table, c) -> keys.put(table, c.getEntityItemMetadata().getPrimaryKey().getColumnNames()));
		assertEquals(Map.of("CUSTOMERS", List.of("CUSTOMER_ID"), "ORDERS", List.of("ORDER_ID")), keys);
		assertEquals("ProvView", view.getName());
		// Connection nope does not exist, so the lookup throws instead of returning a view.
		assertEquals("SDF_CFG_DS_012", assertThrows(BaseViewException.class, () -> provider.getBaseView(configuration("nope"))).getErrorCode());
	}

	// Unreadable JSON fails the rebuild, the base view creation and the modification with a BaseViewException.
	@Test
	void badJsonGivesBaseViewException() {
		ModelConfigurationManager models = (ModelConfigurationManager) host.getModuleContext().getBean("modelConfigurationManager");
		// The same unreadable input gives different codes depending on the path: 005 when the
		// provider rebuilds a view, 013 when the manager creates or modifies one.
		assertEquals("SDF_CFG_BV_005", assertThrows(BaseViewException.class, () -> provider.getBaseView("BadView", "{bad", "{bad")).getErrorCode());
		assertEquals("SDF_CFG_BV_013", assertThrows(BaseViewException.class, () -> models.createBaseView("JDBC", "{bad")).getErrorCode());
		assertEquals("SDF_CFG_BV_013", assertThrows(BaseViewException.class, () -> models.modifyBaseView("BadView", "{bad")).getErrorCode());
	}
}
