// MembershipType: the kind of membership an account has (free, a premium free trial, paid premium).
package app.billing.flow

enum class MembershipType {
    FREE,
    FREE_TRIAL,
    PREMIUM,
}
