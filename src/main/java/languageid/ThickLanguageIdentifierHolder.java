/*
 * Owns one ThickLanguageIdentifier under the ManagedModel lifecycle. load creates it on first use
 * and release discards it, and both must run on the thread the runner currently holds. The
 * identifier field is null whenever nothing is loaded.
 */
package languageid;

import app.misc.TableInvalidationState;
import app.model.ManagedModel;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.nl.languageid.bundled.internal.ThickLanguageIdentifier;

import java.util.concurrent.atomic.AtomicReference;

import app.langid.DelegateCreator;

public final class ThickLanguageIdentifierHolder extends ManagedModel {
    public ThickLanguageIdentifier identifier;
    public final Context context;
    public final DelegateCreator delegateCreator;
    /**
     * Always true, since the constructor sets it and the field is final.
     */
    public final boolean enabled;

    public ThickLanguageIdentifierHolder(Context context, DelegateCreator delegateCreator) {
        super(2);
        this.context = context;
        this.delegateCreator = delegateCreator;
        delegateCreator.getClass();
        this.enabled = true;
    }

    @Override // app.model.ManagedModel
    public final void load() throws MlKitException {
        // Only the thread held by the runner may load the identifier.
        Preconditions.checkState(Thread.currentThread().equals(((AtomicReference) ((TableInvalidationState) this.runner).activeThread).get()));
        // Repeated loads keep the existing identifier instead of creating another.
        if (this.identifier == null) {
            this.delegateCreator.getClass();
            this.identifier = new ThickLanguageIdentifier(this.context);
            this.identifier.a();
        }
    }

    @Override // app.model.ManagedModel
    public final void release() {
        // Same thread rule as load, so a call from another thread throws IllegalStateException.
        Preconditions.checkState(Thread.currentThread().equals(((AtomicReference) ((TableInvalidationState) this.runner).activeThread).get()));
        ThickLanguageIdentifier thickLanguageIdentifier = this.identifier;
        if (thickLanguageIdentifier != null) {
            thickLanguageIdentifier.b();
            // Clearing the field lets the next load build a fresh identifier.
            this.identifier = null;
        }
    }
}
