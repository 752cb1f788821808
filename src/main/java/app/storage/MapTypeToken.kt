package app.storage

/**
 * Subclassing keeps Map<String, Any> in the generic supertype, readable at runtime for Gson.
 */
class MapTypeToken : ma.a_2<Map<String, Any>>()
