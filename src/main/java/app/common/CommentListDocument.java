/*
 * Exposes a single SchemaType constant, resolved through StringUtils.loadType from the same schema
 * system as its sibling interfaces.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface CommentListDocument extends XmlObject {
  static final SchemaType COMMENT_LIST_TYPE = (SchemaType) StringUtils.loadType(CommentListDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "cmlst3880doctype");
}
