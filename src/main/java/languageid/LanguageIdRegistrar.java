/*
 * Factory whose kind picks what create builds from the dependency container. Kind 1 builds a
 * ThickLanguageIdentifierHolder from the Context and a registered DelegateCreator. Any other kind,
 * including 0 and 2, fetches that holder, passes a library name to zzlt.zzb and returns a new
 * registrar of kind 0.
 */
package languageid;

import android.content.Context;

import app.components.InstanceFactory;
import app.components.Qualifier;
import app.langid.DelegateCreator;
import app.mlkit.SharedComponent;
import app.support.DependencyContainer;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_language_id_common.zzlt;

import java.util.ArrayList;
import java.util.Collections;

public final class LanguageIdRegistrar implements InstanceFactory {
    public static final LanguageIdRegistrar THICK_COMPONENT = new LanguageIdRegistrar(1);
    public static final LanguageIdRegistrar REGISTRAR_COMPONENT = new LanguageIdRegistrar(2);
    public final int kind;

    public LanguageIdRegistrar(int kind) {
        this.kind = kind;
    }

    @Override // app.components.InstanceFactory
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            case 1:
                {
                    ArrayList list = new ArrayList<>(container.getAll(Qualifier.of(DelegateCreator.class)));
                    // An empty list fails with an IllegalStateException carrying this message.
                    Preconditions.checkState(!list.isEmpty(), "No delegate creator registered.");
                    // The comparator reports every pair equal, so the stable sort keeps the
                    // container's order and list.get(0) is the first creator it returned.
                    Collections.sort(list, DelegateCreatorComparator.INSTANCE);
                    // The first creator after sorting backs the identifier.
                    return new ThickLanguageIdentifierHolder((Context) container.get(Context.class), (DelegateCreator) list.get(0));
                }
            default:
                {
                    ThickLanguageIdentifierHolder holder = (ThickLanguageIdentifierHolder) container.get(ThickLanguageIdentifierHolder.class);
                    SharedComponent sharedComponent = (SharedComponent) container.get(SharedComponent.class);
                    LanguageIdRegistrar registrar = new LanguageIdRegistrar(0);
                    // Enabled picks "language-id" and disabled picks
                    // "play-services-mlkit-language-id"; the holder's constructor always sets
                    // enabled to true.
                    zzlt.zzb(true != holder.enabled ? "play-services-mlkit-language-id" : "language-id");
                    return registrar;
                }
        }
    }
}
