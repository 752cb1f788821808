// Camera features offered behind the premium sheet (CameraViewModel.openPremium).
package app.bookshelf

enum class PremiumFeature {
    TWO_PAGE,
    OPTP,
    AUTO_SCAN,
    PPTP,
}
