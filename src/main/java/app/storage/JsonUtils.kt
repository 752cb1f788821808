/*
 * Wraps one shared Gson, built with a File type adapter, for reading and writing JSON as single
 * objects, typed lists and string-keyed maps. The list and map readers hand Gson a full generic
 * type, so elements are built as the given class rather than as generic maps.
 */
package app.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.GsonTypes
import com.google.gson.reflect.TypeToken
import com.valnotix.livedewarp.system.helper.FileTypeAdapter
import java.io.File
import java.io.StringReader
import java.lang.reflect.Type

object JsonUtils {

    val GSON: Gson = with(GsonBuilder()) {
        registerTypeAdapter(File::class.java, FileTypeAdapter())
        create()
    }

    fun fromJson(clazz: Class<*>, json: String): Any? = GSON.fromJson(json, clazz)

    fun <T : Any> fromJsonList(clazz: Class<T>, json: String): List<T> {
        val type = ListTypeOf(clazz)
        val reader = StringReader(json)
        return GSON.fromJson(reader, type)
    }

    /**
     * Parses into Map<String, value>, e.g. value Page turns {"a": {...}} into a map from "a" to a
     * Page; the loop checks both type arguments against Map's type variable bounds before
     * TypeToken.getParameterized builds the type.
     */
    fun fromJsonMap(value: Class<*>, json: String): Map<*, *> {
        val types = arrayOf<Type>(String::class.java, value)
        val typeParameters = Map::class.java.typeParameters
        val length = typeParameters.size
        // The key and value types must match Map's type variables and their bounds.
        if (length != 2) {
            throw IllegalArgumentException(
                Map::class.java.name + " requires " + length + " type arguments, but got 2"
            )
        }
        for (i in 0 until length) {
            val type = types[i]
            val rawType = GsonTypes.getRawType(type)
            val variable = typeParameters[i]
            for (bound in variable.bounds) {
                if (!GsonTypes.getRawType(bound).isAssignableFrom(rawType)) {
                    throw IllegalArgumentException(
                        "Type argument " + type + " does not satisfy bounds for type variable " +
                                variable + " declared by " + Map::class.java
                    )
                }
            }
        }
        val typeToken = TypeToken.getParameterized(Map::class.java, *types)
        return GSON.fromJson<Map<*, *>>(StringReader(json), typeToken.type)
    }

    /**
     * Serializes as Map<String, Any>, so Gson picks each value's serializer from its runtime
     * class.
     */
    fun toJsonMap(map: Map<*, *>, valueClass: Class<*>): String {
        val type = MapTypeToken().type
        return GSON.toJson(map, type)
    }
}
