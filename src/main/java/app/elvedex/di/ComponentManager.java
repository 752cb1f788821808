/*
 * Lazily builds and caches one dependency component per owner, chosen by the constructor used: an
 * application module for a component factory, a fragment component for a fragment, or a view-level
 * component for a GL surface view. getValue dispatches on the type code and uses double-checked
 * locking on a volatile field, so each manager stores its component once. Fragment and view
 * components come from entry points of the enclosing host or context, which must be attached and
 * be a ValueProvider.
 */
package app.elvedex.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.ResourceAndStreamHelpers;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.data.provider.ValueProvider;
import app.init.AppComponent;
import app.init.ApplicationModule;
import app.init.FragmentComponentImpl;
import app.init.InjectableApplication;
import app.init.ServiceComponent;
import app.init.SingletonComponent;
import app.overlay.InjectableGlSurfaceView;
import app.support.ComponentFactory;
import dagger.hilt.android.internal.Contexts;
import emoji.EmojiLoader;

public final class ComponentManager implements ValueProvider {
    /**
     * Volatile so a thread that sees it non-null outside the lock also sees it fully built; a
     * creation that throws leaves it null, so the next call retries.
     */
    public volatile GeneratedComponent component;
    /**
     * Dedicated monitor for the creation step, one per manager, so separate managers never block
     * each other.
     */
    public final Object lock;
    /**
     * Its runtime class must match type, since getValue and the create methods cast it without
     * checking.
     */
    public final Object source;
    /**
     * Selects the getValue branch: 0 for a component factory, 1 for a fragment, 2 (the default
     * branch) for a GL surface view.
     */
    public final int type;

    public ComponentManager(InjectableGlSurfaceView injectableGlSurfaceView) {
        this.type = 2;
        this.lock = new Object();
        this.source = injectableGlSurfaceView;
    }

    public ComponentManager(Fragment fragment) {
        this.type = 1;
        this.lock = new Object();
        this.source = fragment;
    }

    public ComponentManager(ComponentFactory componentFactory) {
        this.type = 0;
        this.lock = new Object();
        this.source = componentFactory;
    }

    /**
     * Strips ContextWrapper layers until an Activity or a non-wrapper is reached; a wrapper around
     * a wrapper around an Activity yields the Activity, and null is returned as null because
     * instanceof fails on it.
     */
    public static final Context unwrapContext(Context context) {
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public FragmentComponentImpl createFragmentComponent() {
        Fragment fragment = (Fragment) this.source;
        // getHost is null before the fragment is attached, so early creation falls through to the
        // NullPointerException below.
        if (fragment.getHost() != null) {
            ResourceAndStreamHelpers.checkState(fragment.getHost() instanceof ValueProvider, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getHost().getClass());
            // The entry point result is cast to AppComponent, whose fields supply the shared parts
            // paired with this fragment.
            AppComponent appComponent = (AppComponent) EntryPoints.get(fragment.getHost(), FragmentComponentManager.FragmentComponentBuilderEntryPoint.class);
            ApplicationModule applicationModule = appComponent.applicationModule;
            SingletonComponent singletonComponent = appComponent.singletonComponent;
            return new FragmentComponentImpl(applicationModule, singletonComponent, appComponent.component, fragment);
        }
        throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
    }

    public ServiceComponent createViewComponent() {
        View view = (InjectableGlSurfaceView) this.source;
        Context context;
        // Walk up the wrappers until a context that provides components is found
        for (context = view.getContext(); context instanceof ContextWrapper && !ValueProvider.class.isInstance(context); context = ((ContextWrapper) context).getBaseContext()) {
        }
        // If the walk found no provider it may end at the application itself; should checkState
        // return, context becomes null so the instanceof test below fails and throws.
        if (context == Contexts.getApplication(context.getApplicationContext())) {
            ResourceAndStreamHelpers.checkState(false, "%s, Hilt view cannot be created using the application context. Use a Hilt Fragment or Activity context.", view.getClass());
            context = null;
        }
        if (!(context instanceof ValueProvider)) {
            throw new IllegalStateException(String.valueOf(view.getClass()) + ", Hilt view must be attached to an @AndroidEntryPoint Fragment or Activity.");
        }
        ApplicationModule applicationModule = ((AppComponent) EntryPoints.get((ValueProvider) context, ViewComponentManager.ViewComponentBuilderEntryPoint.class)).applicationModule;
        return new ServiceComponent();
    }

    /**
     * Each branch checks the field once without the lock as a fast path, then again inside it, so
     * two threads racing past the first check still store only one component.
     */
    @Override
    public final Object getValue() {
        switch (this.type) {
            case 0:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            // The source factory's target is the InjectableApplication, wrapped in
                            // an EmojiLoader and then an ApplicationModule.
                            this.component = new ApplicationModule(new EmojiLoader((InjectableApplication) ((ComponentFactory) this.source).target, 0, false));
                        }
                    }
                }
                return (ApplicationModule) this.component;
            case 1:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createFragmentComponent();
                        }
                    }
                }
                return (FragmentComponentImpl) this.component;
            default:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createViewComponent();
                        }
                    }
                }
                return (ServiceComponent) this.component;
        }
    }
}
