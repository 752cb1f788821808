/*
 * Captures the Map<String, Any> generic type for Gson through subclassing.
 */
package app.storage

class MapTypeToken : com.google.gson.reflect.TypeToken<Map<String, Any>>()
