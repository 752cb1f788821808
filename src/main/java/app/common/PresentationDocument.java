/*
 * Exposes one SchemaType constant, loaded through StringUtils.loadType from the same schema system
 * as its sibling document interfaces.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface PresentationDocument extends XmlObject {
  static final SchemaType PRESENTATION_TYPE = (SchemaType) StringUtils.loadType(PresentationDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "presentation02f7doctype");
}
