// Quotient and remainder of a long division (multiplyDivideByBillion in app/camera/PageUtils.kt).
package arithmetic

data class DivisionResult(val quotient: Long, val remainder: Long)
