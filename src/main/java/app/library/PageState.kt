package app.library

/** A page state with a sortable [value] (MultiTypeComparator type 14 orders it descending). */
public class PageState(@JvmField val value: Long)
