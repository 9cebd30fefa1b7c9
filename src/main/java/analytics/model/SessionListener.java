/*
 * Implementations decide how they add their own data to the CacheStore passed to apply.
 */
package analytics.model;

/**
 * A record that files itself into a CacheStore.
 */
public interface SessionListener {
    void apply(CacheStore in);
}
