// ResourceHolder: the details a remote promotion carries for its screens (the "android" map of a
// promotions document, as PromotionParser read it).
package app.billing2

class ResourceHolder(val details: Map<String, Any?>) {
    fun getString(key: String): String? = details[key] as? String
}
