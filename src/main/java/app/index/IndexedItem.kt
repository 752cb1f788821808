package app.index

/** An item with its position in a list, ordered by [index] (MultiTypeComparator type 4). */
public class IndexedItem(@JvmField val index: Int, @JvmField val item: Any?)
