// The scan-resolution setting's levels, in the order of their stored index (KEY_SETTINGS_SCAN_RESOLUTION: 0 low, 1 medium, 2 high).
package options

enum class QualityLevel { LOW, MEDIUM, HIGH }
