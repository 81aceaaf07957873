package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

/** A data source column: its name, type and key role. */
public class EntityColumnInfo {

	/** A column's role in its table's key. */
	public enum ColumnType {
		PRIMARY_KEY, NONE
	}

	private final String columnName;
	private final String spectrumType;
	private final ColumnType columnType;

	public EntityColumnInfo(String columnName, String spectrumType, ColumnType columnType) {
		this.columnName = columnName;
		this.spectrumType = spectrumType;
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getSpectrumType() {
		return spectrumType;
	}

	public ColumnType getColumnType() {
		return columnType;
	}
}
