// Stand-in for the host platform's API: opens the connections named in the host's settings.
package com.pb.spectrum.api.metadata.connection;

import com.pb.spectrum.api.metadata.connection.metadataconnection.MetaDataConnection;

import java.util.Properties;

/**
 * Opens a {@link MetaDataConnection} to a connection of the settings:
 * {@code connection.<name>.type} and {@code connection.<name>.url} (JDBC).
 */
public class ResourceConnectionProvider {

	private Properties settings = new Properties();

	public void setSettings(Properties settings) {
		this.settings = settings;
	}

	public <T> T createConnection(String type, String name, Object unused, Class<T> connectionClass) throws ResourceConnectionException {
		String url = settings.getProperty("connection." + name + ".url");
		if (url == null || !settings.getProperty("connection." + name + ".type", "").equalsIgnoreCase(type)) {
			throw new ResourceConnectionException("No connection " + name + " of type " + type);
		}
		return connectionClass.cast(new MetaDataConnection(url));
	}
}
