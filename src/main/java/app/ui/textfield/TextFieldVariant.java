/*
 * Two field styles; TextField passes Filled to composer.changed for its first dirty slot.
 */
package app.ui.textfield;

public enum TextFieldVariant {
    Filled,
    Outlined;

    TextFieldVariant() {
    }
}
