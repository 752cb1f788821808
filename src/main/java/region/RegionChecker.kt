package region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Where the user is (SIM / network country, else the locale). */
object RegionChecker {
    @JvmStatic
    fun countryCode(context: Context): String {
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val code = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return code.uppercase(Locale.US)
    }

    @JvmStatic
    fun isIndia(context: Context): Boolean = countryCode(context) == "IN"
}
