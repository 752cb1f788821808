// Writing direction of a line of recognised text.
package layout

enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
