/*
 * Single-method callback that receives the keypad key that was pressed.
 */
package app.keypad;

public interface KeyPressListener {
    void onKeyPressed(KeypadKeys keypadKeys);
}
