package net.io_0.caja.configuration;

/**
 * A cache kept in the running program, with CacheConfig's defaults.
 */
public class LocalCacheConfig extends CacheConfig {
}
