package graphics

/** An on/off setting as the camera menu shows it. */
enum class OffFlag {
    OFF,
    ON,
}
