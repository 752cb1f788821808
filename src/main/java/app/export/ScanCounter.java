/*
 * Tallies scan outcomes in eight mutable counters, one for each mix of one or two pages, automatic
 * or manual, and success or failure. recordSuccess and recordFailure read the ScanMode's isTwoPage
 * and isAuto flags to choose the counter, and total adds all eight together. The counters are
 * public plain ints with no locking, so callers that share one instance across threads must
 * synchronize on their own. Equality compares every counter.
 */
package app.export;

import com.google.android.gms.internal.mlkit_vision_barcode.b_2;
import com.valnotix.livedewarp.data.ScanMode;

import strings.Builders;
import textutil.Appender;

public final class ScanCounter {
    public int onePageAutoFailure;
    public int onePageAutoSuccess;
    public int onePageFailure;
    public int onePageSuccess;
    public int twoPageAutoFailure;
    public int twoPageAutoSuccess;
    public int twoPageFailure;
    public int twoPageSuccess;

    /**
     * Two-page is tested first, then auto. A two-page auto scan bumps twoPageAutoFailure, and a
     * one-page manual scan bumps onePageFailure.
     */
    public final void recordFailure(ScanMode scanResult) {
        if (scanResult.isTwoPage()) {
            if (scanResult.isAuto()) {
                this.twoPageAutoFailure++;
            } else {
                this.twoPageFailure++;
            }
        } else if (scanResult.isAuto()) {
            this.onePageAutoFailure++;
        } else {
            this.onePageFailure++;
        }
    }

    /**
     * Makes the same two-level choice as recordFailure, so every ScanMode lands in exactly one of
     * the four success counters.
     */
    public final void recordSuccess(ScanMode scanResult) {
        if (scanResult.isTwoPage()) {
            if (scanResult.isAuto()) {
                this.twoPageAutoSuccess++;
            } else {
                this.twoPageSuccess++;
            }
        } else if (scanResult.isAuto()) {
            this.onePageAutoSuccess++;
        } else {
            this.onePageSuccess++;
        }
    }

    /**
     * Sums every recorded success and failure; a fresh counter gives 0, and very large counts wrap
     * past Integer.MAX_VALUE as int arithmetic does.
     */
    public final int total() {
        return this.onePageSuccess + this.onePageAutoSuccess + this.twoPageSuccess + this.twoPageAutoSuccess + this.onePageFailure + this.onePageAutoFailure + this.twoPageFailure + this.twoPageAutoFailure;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanCounter)) {
            return false;
        }
        ScanCounter other = (ScanCounter) obj;
        // Fields are checked one at a time and the first mismatch returns false; all eight must
        // match for equality.
        if (this.onePageSuccess != other.onePageSuccess) {
            return false;
        }
        if (this.onePageAutoSuccess != other.onePageAutoSuccess) {
            return false;
        }
        if (this.twoPageSuccess != other.twoPageSuccess) {
            return false;
        }
        if (this.twoPageAutoSuccess != other.twoPageAutoSuccess) {
            return false;
        }
        if (this.onePageFailure != other.onePageFailure) {
            return false;
        }
        if (this.onePageAutoFailure != other.onePageAutoFailure) {
            return false;
        }
        if (this.twoPageFailure != other.twoPageFailure) {
            return false;
        }
        int thisValue = this.twoPageAutoFailure;
        int otherValue = other.twoPageAutoFailure;
        if (thisValue != otherValue) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Draws on the same eight counters that equals compares, starting from onePageSuccess
        // times 31 and ending by adding twoPageAutoFailure.
        return Integer.hashCode(this.twoPageAutoFailure) + b_2.C(this.twoPageFailure, b_2.C(this.onePageAutoFailure, b_2.C(this.onePageFailure, b_2.C(this.twoPageAutoSuccess, b_2.C(this.twoPageSuccess, b_2.C(this.onePageAutoSuccess, Integer.hashCode(this.onePageSuccess) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        int onePageSuccess = this.onePageSuccess;
        int onePageAutoSuccess = this.onePageAutoSuccess;
        int twoPageSuccess = this.twoPageSuccess;
        int twoPageAutoSuccess = this.twoPageAutoSuccess;
        int onePageFailure = this.onePageFailure;
        int onePageAutoFailure = this.onePageAutoFailure;
        int twoPageFailure = this.twoPageFailure;
        int twoPageAutoFailure = this.twoPageAutoFailure;
        // The labels passed here and in the next two calls name the counters in the same order
        // equals checks them. The last value and the closing parenthesis are appended directly.
        StringBuilder sb = Builders.startBuilder("ScanCounter(onePageSuccess=", onePageSuccess, onePageAutoSuccess, ", onePageAutoSuccess=", ", twoPageSuccess=");
        Appender.appendPair(sb, twoPageSuccess, ", twoPageAutoSuccess=", twoPageAutoSuccess, ", onePageFailure=");
        Appender.appendPair(sb, onePageFailure, ", onePageAutoFailure=", onePageAutoFailure, ", twoPageFailure=");
        sb.append(twoPageFailure);
        sb.append(", twoPageAutoFailure=");
        sb.append(twoPageAutoFailure);
        sb.append(")");
        return sb.toString();
    }
}
