// Why a camera feature is locked for a free user (the premium sheet's reason).
package app.bookshelf

enum class RestrictionReason {
    RESTRICTED_SCAN_MODE,
    RESTRICTED_AUTO_SCAN,
    RESTRICTED_PPTP,
}
