// logging.verbose: the app's verbose debug log line (named by system/migration/StorageMigration).
package logging

import android.util.Log

fun verbose(message: String) {
    Log.v("elveDex", message)
}
