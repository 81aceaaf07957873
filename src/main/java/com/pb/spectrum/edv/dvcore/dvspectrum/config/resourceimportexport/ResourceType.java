/*
 * Names the four kinds of importable or exportable resource, each paired with a fixed label string
 * returned by getDetail.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

public enum ResourceType
{
 PhysicalModel ("physicalModel"), LogicalModel("logicalModel"), Mapping("mapping"), ModelStore("modelStore");
 private String detail;
 /**
 * Constructor
 * @param detail
 */
ResourceType(String detail) {this.detail = detail;}
 
public String getDetail()
 {
  return detail;
 }
}
