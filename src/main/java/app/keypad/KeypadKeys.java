/*
 * Base type for keypad keys. Once at class load it also builds the fixed key set: ten NumberKey
 * digits and the two ActionKey constants clear and back, collected into the list keys.
 */
package app.keypad;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class KeypadKeys {
    public static final ActionKey clear;
    public static final List<KeypadKeys> keys;
    public static final ActionKey back;

    static {
        ActionKey actionKey;
        ActionKey actionKey2;
        NumberKey numberKey;
        NumberKey numberKey2;
        NumberKey numberKey3;
        NumberKey numberKey4;
        NumberKey numberKey5;
        NumberKey numberKey6;
        NumberKey numberKey7;
        NumberKey numberKey8;
        NumberKey numberKey9;
        NumberKey numberKey10;
        numberKey = new NumberKey("1");
        numberKey2 = new NumberKey("2");
        numberKey3 = new NumberKey("3");
        numberKey4 = new NumberKey("4");
        numberKey5 = new NumberKey("5");
        numberKey6 = new NumberKey("6");
        numberKey7 = new NumberKey("7");
        numberKey8 = new NumberKey("8");
        numberKey9 = new NumberKey("9");
        numberKey10 = new NumberKey("0");
        // drawable resource ids of the action icons
        actionKey = new ActionKey("CLEAR", 2131231287);
        clear = actionKey;
        actionKey2 = new ActionKey("BACK", 2131231403);
        back = actionKey2;
        // The order is 1 to 9, then clear, then 0, then back, so keys has twelve entries with
        // clear at index 9, 0 at index 10 and back at index 11. clear and back are the same
        // objects as the constants above.
        List<KeypadKeys> listOf = CollectionsKt.listOf(new KeypadKeys[]{numberKey, numberKey2, numberKey3, numberKey4, numberKey5, numberKey6, numberKey7, numberKey8, numberKey9, actionKey, numberKey10, actionKey2});
        keys = listOf;
    }
}
