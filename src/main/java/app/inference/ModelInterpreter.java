/*
 * Selects one of ten bundled models by index. The base class loads the asset from getModelPath and
 * passes getDelegateCacheKey to the GPU cache. The base constructor calls both methods before
 * modelIndex is assigned, so withPendingIndex stores the index in a thread-local. index() reads it
 * from there during that window, and the constructor removes it once the base constructor is done.
 */
package app.inference;

import android.content.Context;

import app.gpu.ErrorLogger;

public final class ModelInterpreter extends BaseInterpreter {

    /**
     * Final and assigned only after super returns, so it reads 0 inside the base constructor.
     */
    public final int modelIndex;

    public ModelInterpreter(Context context, ErrorLogger logger, int modelIndex) {
        // The base constructor already reads the model path and cache key, so the index is handed
        // to them through PENDING_INDEX before it runs (Java 17 allows no statement before super).
        super(context, withPendingIndex(logger, modelIndex));
        this.modelIndex = modelIndex;
        // From here on, index() ignores the thread-local and uses modelIndex.
        this.constructed = true;
        // Clears this thread's entry so a later ModelInterpreter built on the same thread starts
        // without a leftover value.
        PENDING_INDEX.remove();
    }

    private static final ThreadLocal<Integer> PENDING_INDEX = new ThreadLocal<>();

    /**
     * Stays false while the base constructor runs, because nothing assigns it until super returns.
     */
    private boolean constructed;

    private static ErrorLogger withPendingIndex(ErrorLogger logger, int modelIndex) {
        PENDING_INDEX.set(modelIndex);
        return logger;
    }

    /** The model index, also while the base constructor runs. */
    private int index() {
        Integer pending = PENDING_INDEX.get();
        // Example: while super runs for index 3, constructed is false and pending is 3, so 3 is
        // returned. Afterwards constructed is true and modelIndex, also 3, is used.
        return constructed || pending == null ? modelIndex : pending;
    }

    @Override
    public final String getModelPath() {
        // Any index outside 0 to 8, negatives included, selects the last model.
        switch (index()) {
            case 0: return "models/blackpoint_classification_v1_0_1";
            case 1: return "models/blackpoint_v1_0_1";
            case 2: return "models/content_mask_v2";
            case 3: return "models/enhance_v10";
            case 4: return "models/finger_mask_v1_1";
            case 5: return "models/freeform_v3_2";
            case 6: return "models/handwriting_removal_v2_0_2";
            case 7: return "models/inpainter_v1_0_0";
            case 8: return "models/optp_v3_3";
            default: return "models/pptp_v1_1_0";
        }
    }

    @Override
    public final String getDelegateCacheKey() {
        // Keys follow the same index order as getModelPath, so the two switches must change
        // together.
        switch (index()) {
            case 0: return "831070c7fec7715d32d2ed6b4af6b0bb845c5a7d";
            case 1: return "cf978265f4fe0093703cef41fbd6cddc2b6644a1";
            case 2: return "18d9441614d8b080c4494ddc2063756e19492a74";
            case 3: return "47f3b752af48b13e81ec0f45a3e784c7220e399e";
            case 4: return "f3c7f4d0196946d47041d776d512e6a038b07d4c";
            case 5: return "f2132446641deaa60979a52918c56d0441bd7a41";
            case 6: return "c45b2d0f54632a371b7c14c7d776e168541f1b75";
            case 7: return "da6bf59263a3e47fe3bf444d26cc7b963ce1c37d";
            case 8: return "6c06d85262677d61acfa5c09b3ca4694628b1957";
            default: return "51dd64b3a0bd7aad2358ddb4d67ebfbf4cddd944";
        }
    }
}
