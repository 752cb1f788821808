/*
 * Declares an XmlObject subtype whose only member is a SchemaType constant, loaded by name through
 * StringUtils.loadType at initialisation.
 */
package app.common;

import xmlschema.StringUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface NotesDocument extends XmlObject {
  static final SchemaType NOTES_TYPE = (SchemaType) StringUtils.loadType(NotesDocument.class,
      "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443", "notes4a02doctype");
}
