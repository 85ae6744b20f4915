/*
 * Checks that a new CacheManagerConfig falls back to a LocalCacheConfig and starts with no named
 * configurations. It also checks that a named configuration keeps the values set on it.
 */
package net.io_0.caja.configuration;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;

public class CacheManagerConfigTest {

    @Test
    public void defaultsToLocalCacheConfigAndKeepsNamedConfigurations() {
        CacheManagerConfig config = new CacheManagerConfig();
        CacheConfig fallback = config.getDefaultCacheConfiguration();
        assertTrue(fallback instanceof LocalCacheConfig);
        // The default expects ttlInSeconds 1 and logStatistics DEBUG, in exactly this toString
        // form.
        assertEquals("CacheConfig(ttlInSeconds=1, logStatistics=DEBUG)", fallback.toString());
        assertEquals(Map.of(), config.getCacheConfigurations());

        // Each setter returns the config, so both settings chain onto one expression.
        CacheConfig sessions = new LocalCacheConfig().setTtlInSeconds(5).setLogStatistics(CacheConfig.LogLevel.OFF);
        config.setCacheConfigurations(Map.of("sessions", sessions));
        assertEquals("CacheConfig(ttlInSeconds=5, logStatistics=OFF)", config.getCacheConfigurations().get("sessions").toString());
    }
}
