package app.common




import android.util.Log



import java.util.Locale


import tasks.z_2



object DatabaseAndThreadUtils {
    @JvmStatic
    fun checkMainThread() {
        j_2.h("Not in application's main thread", isMainThread())
    }

    @JvmStatic
    fun logInfo(s: String, vararg args: Any?) {
        // Locale.US keeps the number formatting the same on every device locale.
        Log.i("libCommon", String.format(Locale.US, s, *args))
    }

    @JvmStatic
    fun performBlocking(db: z_2, readOnly: Boolean, isUpgrade: Boolean, block: wf.k): Any? {
        db.a()
        // Blocking access is refused when l() holds, m() is false and db.i already holds a value.
        if (db.l() && !db.m() && db.i.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
        return j8.b_2.g(t3.c_2(db, isUpgrade, readOnly, block, null))
    }

}
