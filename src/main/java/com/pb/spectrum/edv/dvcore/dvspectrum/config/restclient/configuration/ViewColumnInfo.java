/*
 * Holds the name and the native, runtime and Spectrum type strings of one view column. These are
 * copied once from a Spectrum column metadata object at construction and exposed through the
 * EntityItemColumn getters.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;

/**
 * @see EntityItemColumn
 *
 */
public class ViewColumnInfo implements EntityItemColumn
{
	/**
	 * These fields are set only in the constructor and never reassigned, so later changes to the
	 * source metadata object are not seen.
	 */
	private String name;
	private String nativeType;
	private String runtimeType;
	private String spectrumType;

	/**
	 * Constructor: Creates POJO from Spectrum metadata object
	 * 
	 * @param viewColumn
	 */
	public ViewColumnInfo(EntityItemColumnMetadata viewColumn)
	{
		// The argument is dereferenced at once, so a null column throws NullPointerException.
		this.name = viewColumn.getName();
		this.nativeType = viewColumn.getNativeType();
		this.runtimeType = viewColumn.getRuntimeType();
		this.spectrumType = viewColumn.getSpectrumType();
	}

	/**
	 * @see com.pb.spectrum.api.metadata.model.entity.EntityItemColumn#getName()
	 */
	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * @see com.pb.spectrum.api.metadata.model.entity.EntityItemColumn#getNativeType()
	 */
	@Override
	public String getNativeType()
	{
		return nativeType;
	}

	/**
	 * @see com.pb.spectrum.api.metadata.model.entity.EntityItemColumn#getRuntimeType()
	 */
	@Override
	public String getRuntimeType()
	{
		return runtimeType;
	}

	/**
	 * @see com.pb.spectrum.api.metadata.model.entity.EntityItemColumn#getSpectrumType()
	 */
	@Override
	public String getSpectrumType()
	{
		return spectrumType;
	}
}
