package app.model;

import app.bits.LongBitSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScaleState {

    public final LongBitSet base;
    public final LongBitSet target;
    // Relative reduction of target against base; 0 without a target or when base is zero.
    public final double ratio;
    public final LongBitSet current;

    public ScaleState(@NonNull LongBitSet base, @Nullable LongBitSet target, @NonNull LongBitSet current) {
        this.base = base;
        this.target = target;
        // Example: base 1000 and target 750 give 0.25. A target above base gives a negative ratio.
        this.ratio = (this.target != null && base.bits != 0) ? 1 - (double) target.bits / base.bits : 0;
        // current is the target when one is given, otherwise base.
        this.current = this.target != null ? this.target : base;
    }
}
