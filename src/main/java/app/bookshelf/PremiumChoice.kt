// The user's answer on a premium offer sheet.
package app.bookshelf

enum class PremiumChoice {
    PREMIUM,
    TRIAL,
    CONTINUE,
    CANCEL,
}
