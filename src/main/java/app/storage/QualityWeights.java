/*
 * Two fixed tables for PDF quality levels. The first is a map from (Boolean flag, PdfQuality)
 * pairs to relative weights, with (false, MEDIUM) as the 1.0 baseline. The second is weightFor,
 * which maps a quality to a separate fixed weight from 0.04 up to 1.0. Both are pure lookups with
 * no state beyond the map built at class load.
 */
package app.storage;

import com.valnotix.elvedex.data.type.PdfQuality;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;

public abstract class QualityWeights
{
    public static final HashMap weightsByQuality;
    public static final Pair defaultWeight;

    static
    {
        Pair defaultKey = new Pair(Boolean.FALSE, PdfQuality.MEDIUM);
        // (false, MEDIUM) is also a key in weightsByQuality with value exactly 1.0. Each true-flag
        // entry there is slightly below the false-flag entry for the same quality, e.g. HIGH 1.701
        // versus 1.743.
        defaultWeight = defaultKey;
        // Relative weights keyed by (flag, quality) pairs
        weightsByQuality = MapsKt.hashMapOf(new Pair(new Pair(Boolean.FALSE, PdfQuality.MINIMUM), 0.149957844420849D), new Pair(new Pair(Boolean.FALSE, PdfQuality.LOW), 0.378823213440188D), new Pair(new Pair(Boolean.FALSE, PdfQuality.MEDIUM), 1.0D), new Pair(new Pair(Boolean.FALSE, PdfQuality.HIGH), 1.74285028289052D), new Pair(new Pair(Boolean.FALSE, PdfQuality.MAXIMUM), 3.69619060704633D), new Pair(new Pair(Boolean.TRUE, PdfQuality.MINIMUM), 0.149424040467517D), new Pair(new Pair(Boolean.TRUE, PdfQuality.LOW), 0.376429310913113D), new Pair(new Pair(Boolean.TRUE, PdfQuality.MEDIUM), 0.99177756685625D), new Pair(new Pair(Boolean.TRUE, PdfQuality.HIGH), 1.70114220965761D), new Pair(new Pair(Boolean.TRUE, PdfQuality.MAXIMUM), 3.43095847705241D));
    }

    // Weight for a quality level, reduced by 10% when the flag is set
    public static double weightFor(PdfQuality pdfQuality, boolean enabled)
    {
        // Weights rise with quality up to 1.0 for MAXIMUM; a null quality throws
        // NullPointerException at the switch.
        double weight;

        switch(pdfQuality)
        {
            case MINIMUM:
                weight = 0.04D;
                break;
            case LOW:
                weight = 0.12D;
                break;
            case MEDIUM:
                weight = 0.33D;
                break;
            case HIGH:
                weight = 0.51D;
                break;
            case MAXIMUM:
                weight = 1.0D;
                break;
            default:
                // Reached only for a PdfQuality constant not listed above.
                throw new NoWhenBranchMatchedException();
        }

        // For example, HIGH with the flag set gives 0.51 × 0.9 = 0.459, and MEDIUM without it
        // gives 0.33.
        return enabled ? weight * 0.9D : weight;
    }
}
