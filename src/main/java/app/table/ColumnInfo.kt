package app.table

/** A table column by [name] (MultiTypeComparator type 27 orders by name). */
public class ColumnInfo(@JvmField val name: String, @JvmField val type: String?)
