package app.grid

/** A cell of a grid, ordered row-major by MultiTypeComparator type 10. */
public data class Position(@JvmField val row: Int, @JvmField val column: Int)
