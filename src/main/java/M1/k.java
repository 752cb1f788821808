// Maps the obfuscated name M1.k (androidx.compose.ui.text.style TextAlign, an inline class that
// the decompiled code boxes as M1.k(value)) onto the real API: its value a is TextAlign's Int
// (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End); composebridge.Values turns it back.
package M1;

public final class k {
    public final int a;

    public k(int a) {
        this.a = a;
    }
}
