/*
 * Holds one SchemaType constant, loaded by name via StringUtils.loadType from the shared schema
 * system at initialisation.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SlideDocument extends XmlObject {
  static final SchemaType SLIDE_TYPE = (SchemaType) StringUtils.loadType(SlideDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "ctslided7betype");
}
