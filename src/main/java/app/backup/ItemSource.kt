// The source of the items an analytics label is made from (ItemList = the chosen items, EmptyListener = the default).
package app.backup

interface ItemSource

/** ItemList's name for its parent type. */
typealias BackupElement = ItemSource

/** EmptyListener's (Java) name for its parent type. */
interface Listener : ItemSource

/** The file-name type of the PDF export (DEFAULT, NONE, PRESET; KEY_FILENAME_TYPE), under the name the export listener and the analytics labels use. */
typealias ImportSource = event.FilenameType
