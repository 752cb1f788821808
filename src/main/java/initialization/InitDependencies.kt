// initialization.InitDependencies (written for FileModuleInitializer): the initializers the app's start-up
// initializers wait for; none (each of them stands alone).
package initialization

import androidx.startup.Initializer

object InitDependencies {
    @JvmStatic
    val list: MutableList<Class<out Initializer<*>>>
        get() = mutableListOf()
}
