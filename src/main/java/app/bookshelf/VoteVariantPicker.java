/*
 * Picks a VoteVariant from an integer seed and returns the seed together with the variant. The
 * same identifier always gives the same pair, and a missing identifier gives a random one.
 */
package app.bookshelf;

import com.valnotix.livedewarp.viewmodel.VoteVariant;

import app.lang.Pair2;

import app.auth.view.AppLog;

import app.random.UniformRandom;

public abstract class VoteVariantPicker {
    /**
     * All six slot constants are zero.
     */
    public static final int SLOT_C = 0;
    public static final int SLOT_D = 0;
    public static final int SLOT_E = 0;
    public static final int SLOT_F = 0;
    public static final int SLOT_G = 0;
    public static final int SLOT_H = 0;
    public static final ChangeObserver changeListener = new ChangeObserver(0);
    public static final Object lock = new Object();

    public static final Pair2 pickVariant() {
        Pair2 pair;
        int nextInt2;
        String identifier = AppLog.getIdentifier();
        // Seed from the identifier's hash, or a random value when there is none.
        if (identifier != null) {
            nextInt2 = identifier.hashCode();
        } else {
            nextInt2 = UniformRandom.implementation.nextInt2();
        }
        // Masking with Integer.MAX_VALUE clears the sign bit, so the remainder is 0 to 2 even for
        // negative seeds. For example, seed -5 masks to 2147483643, which mod 3 is 0. VoteVariant
        // needs at least three constants.
        pair = new Pair2(Integer.valueOf(nextInt2), VoteVariant.values()[(nextInt2 & Integer.MAX_VALUE) % 3]);
        return pair;
    }
}
