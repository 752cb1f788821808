/*
 * Routes ViewModel creation. Classes listed in customClasses go to a ViewModelFactory bound to the
 * owner, and all other classes go to the fallback factory passed in. The overload that takes
 * extras forwards them to whichever factory it picks.
 */
package app.viewmodel;

import app.collections.ClassMap;

import app.extras.CreationExtras;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.m0_2;

import app.companion.CompanionHolder;

import app.owner.Owner;

public final class HybridViewModelFactory implements m0_2 {
    public static final CompanionHolder companion = new CompanionHolder(1, (byte) 0);
    public final m0_2 fallbackFactory;
    public final ViewModelFactory customFactory;
    public final ClassMap customClasses;

    public HybridViewModelFactory(ClassMap classMap, m0_2 fallback, Owner owner) {
        this.customClasses = classMap;
        this.fallbackFactory = fallback;
        // The custom factory is built once here and reused for every listed class.
        this.customFactory = new ViewModelFactory(owner, 0);
    }

    @Override // androidx.lifecycle.m0_2
    public final k0_2 create(Class cls) {
        if (this.customClasses.containsKey(cls)) {
            this.customFactory.create(cls);
            throw null;
        }
        // Classes not in the map are built by the fallback factory.
        return this.fallbackFactory.create(cls);
    }

    @Override // androidx.lifecycle.m0_2
    public final k0_2 create(Class modelClass, CreationExtras extras) {
        if (this.customClasses.containsKey(modelClass)) {
            return this.customFactory.create(modelClass, extras);
        }
        return this.fallbackFactory.create(modelClass, extras);
    }
}
