// Maps the obfuscated name app.inject.Provider onto Dagger's provider interface.
package app.inject;

public interface Provider extends dagger.internal.Provider {
}
