/*
 * Runs the sync Cache from RedisSyncWrapper against a live Redis server. It uses two caches on one
 * client, whose KeyOrWildcardCodec prefixes keep their keys apart. Both are cleared before every
 * test, so keys left by an earlier test or run do not leak in. The client is shut down once all
 * tests are done.
 */
package net.io_0.caja.redis;

import io.lettuce.core.RedisClient;
import io.lettuce.core.codec.StringCodec;
import net.io_0.caja.sync.Cache;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.*;

public class RedisSyncWrapperTest {

    private static final RedisClient client = RedisClient.create(
            Objects.requireNonNullElse(System.getenv("REDIS_URI"), "redis://localhost:6379"));

    /**
     * The 1-second time-to-live here is what the expiry check in putGetRemoveAndExpire relies on.
     */
    private static final Cache<String, String> cache = open("test-a", 1);

    private static final Cache<String, String> other = open("test-b", 60);

    private static Cache<String, String> open(String name, Integer ttlInSeconds) {
        return RedisSyncWrapper.wrap(client.connect(new KeyOrWildcardCodec<>(name, StringCodec.UTF8)).sync(), ttlInSeconds);
    }

    @Before
    public void clearCaches() {
        cache.clear();
        other.clear();
    }

    @AfterClass
    public static void shutdown() {
        client.shutdown();
    }

    @Test
    public void putGetRemoveAndExpire() throws InterruptedException {
        cache.put("k", "v");
        assertEquals("v", cache.get("k"));
        assertTrue(cache.containsKey("k"));
        cache.remove("k");
        assertFalse(cache.containsKey("k"));
        assertNull(cache.get("k"));
        cache.put("k", "v");
        // Sleeping 1.5 seconds outlasts the 1-second time-to-live, so the key should be gone.
        Thread.sleep(1500);
        assertFalse(cache.containsKey("k"));
    }

    @Test(expected = NullPointerException.class)
    public void refusesNullKey() {
        cache.put(null, "v");
    }

    @Test
    public void keysAndClearStayWithinOneCache() {
        cache.put("a", "1");
        cache.put("b", "2");
        other.put("a", "x");
        // keys() is compared as a set because nothing fixes the order Redis returns them in. It
        // should give "a" and "b" without the "test-a:" prefix.
        assertEquals(Set.of("a", "b"), Set.copyOf(cache.keys()));
        cache.clear();
        // Clearing test-a must leave test-b's "a" in place, even though both caches use the same
        // key name.
        assertEquals(List.of(), cache.keys());
        assertEquals(List.of("a"), other.keys());
        assertEquals("x", other.get("a"));
    }

    @Test
    public void getThroughRunsSupplierOnMissOnly() {
        assertEquals("v", cache.getThrough("k", () -> "v"));
        assertEquals("v", cache.getThrough("k", () -> "not stored"));
    }

    @Test
    public void getThroughFutureStoresOnlyCompletedValues() {
        assertEquals("v", cache.getThroughFuture("k", () -> CompletableFuture.completedFuture("v")).join());
        assertEquals("v", cache.get("k"));
        // A failed future should fail the returned future as well and store nothing for "f".
        assertTrue(cache.getThroughFuture("f", () -> CompletableFuture.failedFuture(new IllegalStateException()))
                .isCompletedExceptionally());
        assertFalse(cache.containsKey("f"));
    }
}
