// LensRecommendation: which camera lens the user chose to scan with (stored by name; NOT_SELECTABLE when the device offers no choice).
package model

enum class LensRecommendation {
    NOT_SELECTABLE,
    NORMAL_LENS,
    ULTRA_WIDE_ANGLE_LENS,
}
