package app.table

/** A table index by [name] (MultiTypeComparator type 28 orders by name). */
public class IndexInfo(@JvmField val name: String, @JvmField val columns: List<String>)
