/*
 * Checks the async Cache's inherited getThrough and getThroughFuture against a HashMap-backed
 * implementation whose futures are already complete. Because of that, join returns at once and the
 * map can be inspected right after each call.
 */
package net.io_0.caja.async;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static java.util.concurrent.CompletableFuture.completedFuture;
import static org.junit.Assert.*;

public class CacheTest {

    private final Map<String, String> map = new HashMap<>();

    /**
     * HashMap accepts null values, so containsKey can be true while get returns null.
     */
    private final Cache<String, String> cache = new Cache<>() {
        public CompletableFuture<String> get(String key) { return completedFuture(map.get(key)); }
        public CompletableFuture<Void> put(String key, String value) { map.put(key, value); return completedFuture(null); }
        public CompletableFuture<Boolean> containsKey(String key) { return completedFuture(map.containsKey(key)); }
        public CompletableFuture<List<String>> keys() { return completedFuture(new ArrayList<>(map.keySet())); }
        public CompletableFuture<Void> remove(String key) { map.remove(key); return completedFuture(null); }
        public CompletableFuture<Void> clear() { map.clear(); return completedFuture(null); }
    };

    @Test
    public void getThroughStoresOnMissOnly() {
        assertEquals("v", cache.getThrough("k", () -> "v").join());
        assertEquals("v", map.get("k"));
        assertEquals("v", cache.getThrough("k", () -> "not stored").join());
    }

    /**
     * Here the stored value is null though the key exists; the test expects that to count as a
     * miss, so the supplier's value replaces it.
     */
    @Test
    public void getThroughFutureTakesStoredNullAsMiss() {
        map.put("k", null);
        assertEquals("v", cache.getThroughFuture("k", () -> completedFuture("v")).join());
        assertEquals("v", map.get("k"));
    }

    /**
     * The supplier's exception is expected to fail the returned future rather than be thrown from
     * getThrough. Nothing may be stored for the key.
     */
    @Test
    public void throwingSupplierFailsTheFuture() {
        assertTrue(cache.getThrough("k", () -> { throw new IllegalStateException(); }).isCompletedExceptionally());
        assertFalse(map.containsKey("k"));
    }
}
