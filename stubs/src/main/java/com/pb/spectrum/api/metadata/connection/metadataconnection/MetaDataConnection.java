// Stand-in for the host platform's API: reads a JDBC data source's tables, columns, primary and foreign keys.
package com.pb.spectrum.api.metadata.connection.metadataconnection;

import com.pb.spectrum.api.metadata.connection.ResourceConnectionException;
import com.pb.spectrum.api.metadata.model.EntityInfo;
import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.EntityItemMetadata;
import com.pb.spectrum.api.metadata.model.RecordKeyMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItem;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Reads the tables of the connection's default schema through JDBC {@link DatabaseMetaData}. */
public class MetaDataConnection {

	private final String url;

	public MetaDataConnection(String url) {
		this.url = url;
	}

	public List<EntityInfo> getEntitySchema() throws ResourceConnectionException {
		try (Connection c = DriverManager.getConnection(url);
				ResultSet rs = c.getMetaData().getTables(null, c.getSchema(), null, new String[] {"TABLE"})) {
			List<EntityInfo> tables = new ArrayList<>();
			while (rs.next()) {
				tables.add(new EntityInfo(rs.getString("TABLE_NAME")));
			}
			return tables;
		} catch (SQLException e) {
			throw new ResourceConnectionException(e.getMessage(), e);
		}
	}

	public Map<EntityInfo, EntityItem> getEntityMetadata(List<EntityInfo> entities) throws ResourceConnectionException {
		try (Connection c = DriverManager.getConnection(url)) {
			DatabaseMetaData md = c.getMetaData();
			String schema = c.getSchema();
			Map<EntityInfo, EntityItem> result = new LinkedHashMap<>();
			for (EntityInfo entity : entities) {
				result.put(entity, entityMetadata(md, schema, entity.getName()));
			}
			return result;
		} catch (SQLException e) {
			throw new ResourceConnectionException(e.getMessage(), e);
		}
	}

	private static EntityItemMetadata entityMetadata(DatabaseMetaData md, String schema, String table) throws SQLException {
		EntityItemMetadata item = new EntityItemMetadata();
		item.setName(table);
		item.setNameInSource(table);
		TreeMap<Short, String> keyColumns = new TreeMap<>();
		String keyName = null;
		try (ResultSet rs = md.getPrimaryKeys(null, schema, table)) {
			while (rs.next()) {
				keyColumns.put(rs.getShort("KEY_SEQ"), rs.getString("COLUMN_NAME"));
				keyName = rs.getString("PK_NAME");
			}
		}
		if (!keyColumns.isEmpty()) {
			item.setPrimaryKey(key(keyName, keyColumns));
		}
		Map<String, TreeMap<Short, String>> foreignKeyColumns = new LinkedHashMap<>();
		try (ResultSet rs = md.getImportedKeys(null, schema, table)) {
			while (rs.next()) {
				foreignKeyColumns.computeIfAbsent(rs.getString("FK_NAME"), name -> new TreeMap<>())
						.put(rs.getShort("KEY_SEQ"), rs.getString("FKCOLUMN_NAME"));
			}
		}
		if (!foreignKeyColumns.isEmpty()) {
			List<RecordKeyMetadata> foreignKeys = new ArrayList<>();
			foreignKeyColumns.forEach((name, columns) -> foreignKeys.add(key(name, columns)));
			item.setForeignKeys(foreignKeys);
		}
		List<EntityItemColumnMetadata> columns = new ArrayList<>();
		try (ResultSet rs = md.getColumns(null, schema, table, null)) {
			while (rs.next()) {
				EntityItemColumnMetadata column = new EntityItemColumnMetadata();
				column.setName(rs.getString("COLUMN_NAME"));
				column.setNameInSource(column.getName());
				column.setNativeType(rs.getString("TYPE_NAME"));
				column.setRuntimeType(runtimeType(rs.getInt("DATA_TYPE")));
				column.setNullType(switch (rs.getInt("NULLABLE")) {
					case DatabaseMetaData.columnNoNulls -> "NoNulls";
					case DatabaseMetaData.columnNullable -> "Nullable";
					default -> "Unknown";
				});
				column.setLength(rs.getInt("COLUMN_SIZE"));
				column.setPrecision(rs.getInt("COLUMN_SIZE"));
				column.setScale(rs.getObject("DECIMAL_DIGITS", Integer.class));
				column.setPrimaryKey(keyColumns.containsValue(column.getName()));
				columns.add(column);
			}
		}
		item.setEntityColumns(columns);
		return item;
	}

	/** A key of this name over the columns in their key sequence. */
	private static RecordKeyMetadata key(String name, TreeMap<Short, String> columns) {
		RecordKeyMetadata key = new RecordKeyMetadata();
		key.setName(name);
		key.setColumnNames(new ArrayList<>(columns.values()));
		return key;
	}

	private static String runtimeType(int sqlType) {
		return switch (sqlType) {
			case Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.NCHAR, Types.NVARCHAR, Types.LONGNVARCHAR, Types.CLOB, Types.NCLOB -> "string";
			case Types.TINYINT, Types.SMALLINT, Types.INTEGER -> "integer";
			case Types.BIGINT -> "long";
			case Types.DECIMAL, Types.NUMERIC -> "decimal";
			case Types.FLOAT, Types.DOUBLE -> "double";
			case Types.REAL -> "float";
			case Types.BIT, Types.BOOLEAN -> "boolean";
			case Types.DATE -> "date";
			case Types.TIME, Types.TIME_WITH_TIMEZONE -> "time";
			case Types.TIMESTAMP, Types.TIMESTAMP_WITH_TIMEZONE -> "timestamp";
			case Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY, Types.BLOB -> "binary";
			default -> "object";
		};
	}
}
