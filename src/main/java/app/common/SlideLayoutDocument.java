/*
 * Provides a single SchemaType constant, which StringUtils.loadType resolves from the same schema
 * system as the other document interfaces.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SlideLayoutDocument extends XmlObject {
  static final SchemaType SLIDE_LAYOUT_TYPE = (SchemaType) StringUtils.loadType(SlideLayoutDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "sldlayout638edoctype");
}
