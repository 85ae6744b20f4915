/*
 * Blocking cache contract with default read-through helpers built on containsKey, get and put.
 */
package net.io_0.caja.sync;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public interface Cache<K, V> {
    V get(K key);
    void put(K key, V value);

    boolean containsKey(K key);
    List<K> keys();

    void remove(K key);
    void clear();

    default V getThrough(K key, Supplier<V> valueSupplier) {
        // Presence is decided by containsKey, so a stored null is not refetched, and the returned
        // value comes from a second get.
        if (!containsKey(key)) {
            put(key, valueSupplier.get());
        }
        return get(key);
    }
    default CompletableFuture<V> getThroughFuture(K key, Supplier<CompletableFuture<V>> valueSupplier) {
        return containsKey(key)
                ? CompletableFuture.completedFuture(get(key))
                : valueSupplier.get().whenComplete((value, error) -> {
                    if (Objects.isNull(error)) {
                        put(key, value);
                    }
                });
    }
}
