package app.model;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScaleState {

    public final Price base;
    public final Price target;
    // Relative reduction of target against base; 0 without a target or when base is zero.
    public final double ratio;
    public final Price current;

    public ScaleState(@NonNull Price base, @Nullable Price target, @NonNull Price current) {
        this.base = base;
        this.target = target;
        // Example: base 1000 and target 750 give 0.25. A target above base gives a negative ratio.
        this.ratio = (this.target != null && base.amount != 0) ? 1 - (double) target.amount / base.amount : 0;
        // current is the target when one is given, otherwise base.
        this.current = this.target != null ? this.target : base;
    }
}
