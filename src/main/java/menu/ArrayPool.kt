// A custom-menu analytics event ("custom_menu"): where it happened (entry; some callers set it as
// source or screen), the action, and the menus left shown and hidden with their counts.
package menu

class ArrayPool {
    @JvmField var entry: Any? = null
    @JvmField var source: Any? = null
    @JvmField var screen: Any? = null
    @JvmField var action: Any? = null
    @JvmField var activeMenus: Any? = null
    @JvmField var activeCount: Int = 0
    @JvmField var deactiveMenus: Any? = null
    @JvmField var deactiveCount: Int = 0

    fun setShownItems(items: List<String>) {
        activeMenus = items.joinToString(",")
        activeCount = items.size
    }

    fun setHiddenItems(items: List<String>) {
        deactiveMenus = items.joinToString(",")
        deactiveCount = items.size
    }
}
