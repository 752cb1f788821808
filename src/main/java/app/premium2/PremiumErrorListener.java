/*
 * Callback interface with a single method that is handed a PremiumError.
 */
package app.premium2;

import com.valnotix.elvedex.premium.error.PremiumError;

public interface PremiumErrorListener {
    void onError(PremiumError premiumError);
}
