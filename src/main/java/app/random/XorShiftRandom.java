/*
 * Shift-register generator that keeps five 32-bit words plus a counter in public, unsynchronized
 * fields. Each draw advances that state, so concurrent callers would race on it.
 */
package app.random;

import java.io.Serializable;

public final class XorShiftRandom extends UniformRandom implements Serializable {
    public int s0;
    public int s1;
    public int s2;
    public int s3;
    public int s4;
    public int counter;

    @Override
    public final int nextBits(int i) {
        return (-i >> 31) & (nextInt2() >>> (32 - i));
    }

    @Override
    public final int nextInt2() {
        int i = this.s0;
        int i3 = i ^ (i >>> 2);
        this.s0 = this.s1;
        this.s1 = this.s2;
        this.s2 = this.s3;
        int i5 = this.s4;
        this.s3 = i5;
        // The oldest word, mixed as t ^ (t << 1) after t = s0 ^ (s0 >>> 2), is combined with the
        // newest word xored with itself shifted left by 4. The other words move down one slot like
        // a queue.
        int i6 = (i5 ^ (i5 << 4)) ^ i3 ^ (i3 << 1);
        this.s4 = i6;
        // The counter grows by 362437 per call and wraps on overflow. It is added to the returned
        // value but never fed back into the shift words.
        this.counter += 362437;
        return i6 + this.counter;
    }

    public XorShiftRandom() {
        super(0);
    }
}
