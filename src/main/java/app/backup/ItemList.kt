/*
 * Wraps a list of untyped, nullable items as a BackupElement.
 */
package app.backup

class ItemList(@JvmField val items: List<Any?>) : BackupElement
