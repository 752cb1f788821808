// DialogState: the app-wide (singleton) dialog state the Hilt graph provides (app/init/ProviderFactory index 1,
// SingletonComponent.dialogProvider). The class exists nowhere else in this version and no built file reads the
// provider; it keeps which one-per-process dialogs were already shown.
package dialogs

class DialogState {
    private val shown = HashSet<String>()

    /** True the first time [key] is asked for in this process, false afterwards. */
    @Synchronized
    fun markShown(key: String): Boolean = shown.add(key)
}
