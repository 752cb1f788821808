package app.holder

/** A wrapped comparable value; MultiTypeComparator's fallback type orders holders by [value]. */
public class Holder(@JvmField val value: Comparable<*>?)
