/*
 * Pairs a default CacheConfig with a map of CacheConfig keyed by String name; each is replaced
 * whole through a chainable setter and read back through a getter.
 */
package net.io_0.caja.configuration;

import java.util.Collections;
import java.util.Map;

public class CacheManagerConfig {
    private CacheConfig defaultCacheConfiguration;
    private Map<String, CacheConfig> cacheConfigurations;

    public CacheManagerConfig() {
        defaultCacheConfiguration = new LocalCacheConfig();
        // Collections.emptyMap is immutable, so named settings must be supplied as a new map
        // instead of being added to the one returned by the getter.
        cacheConfigurations = Collections.emptyMap();
    }

    public CacheManagerConfig setDefaultCacheConfiguration(CacheConfig defaultCacheConfiguration) {
        this.defaultCacheConfiguration = defaultCacheConfiguration;
        return this;
    }

    public CacheManagerConfig setCacheConfigurations(Map<String, CacheConfig> cacheConfigurations) {
        // The map is stored as given, not copied, so later changes by the caller show through the
        // getter.
        this.cacheConfigurations = cacheConfigurations;
        return this;
    }

    public CacheConfig getDefaultCacheConfiguration() {
        return defaultCacheConfiguration;
    }

    public Map<String, CacheConfig> getCacheConfigurations() {
        return cacheConfigurations;
    }

    @Override
    public String toString() {
        return "CacheManagerConfig(defaultCacheConfiguration=" + this.getDefaultCacheConfiguration() + ", cacheConfigurations=" + this.getCacheConfigurations() + ")";
    }
}
