package app.layout

/** A range of item positions [start, end), ordered by [end] (MultiTypeComparator type 3). */
public class ItemRange(@JvmField val start: Int, @JvmField val end: Int)
