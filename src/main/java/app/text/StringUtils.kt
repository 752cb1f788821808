package app.text

/** String helpers the decompiled lambdas call (WorkQuery kind 0, OnboardingFragment). */
object StringUtils {
    /** [first] followed directly by [second]. */
    @JvmStatic
    fun join(first: String, second: String): String = first + second

    /** [first] followed directly by [second]. */
    @JvmStatic
    fun append(first: String, second: String): String = first + second
}
