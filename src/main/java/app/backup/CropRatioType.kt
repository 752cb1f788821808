// The crop screen's ratio method as logged in
// analytics (its lower-case name is the "method" value). The crop view's ratio mode maps to it:
// -1 original, 1 standard, 2 A4, 3 letter, -2 rectangle, anything else custom.
package app.backup

enum class CropRatioType {
    CROP_RATIO_ORIGINAL,
    CROP_RATIO_STANDARD,
    CROP_RATIO_A4,
    CROP_RATIO_LETTER,
    CROP_RATIO_RECTANGLE,
    CROP_RATIO_CUSTOM,
}
