/*
 * Declares an XmlObject subtype carrying only a SchemaType constant, which StringUtils.loadType
 * resolves by name when the interface initialises.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SldDocument extends XmlObject {
  static final SchemaType SLD_TYPE = (SchemaType) StringUtils.loadType(SldDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "sld1b98doctype");
}
