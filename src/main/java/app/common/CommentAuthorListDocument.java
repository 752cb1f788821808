/*
 * Holds one XmlBeans SchemaType constant, which StringUtils.loadType resolves by name from the
 * shared schema system when the interface initialises.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface CommentAuthorListDocument extends XmlObject {
  static final SchemaType COMMENT_AUTHOR_LIST_TYPE = (SchemaType) StringUtils.loadType(CommentAuthorListDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "cmauthorlst86abdoctype");
}
