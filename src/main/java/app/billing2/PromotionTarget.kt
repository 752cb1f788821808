// PromotionTarget: which users a promotion (an Offer) is for.
package app.billing2

enum class PromotionTarget {
    ALL,
    NEW_USER,
    EXISTING_USER;

    companion object {
        /** The target named in promotion data ("all", "new_user", "existing_user"); ALL when absent or unknown. */
        @JvmStatic
        fun from(name: Any?): PromotionTarget =
            values().firstOrNull { it.name.equals(name?.toString(), ignoreCase = true) } ?: ALL
    }
}
