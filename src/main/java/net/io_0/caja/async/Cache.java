/*
 * Asynchronous key-value cache contract in which every operation returns a CompletableFuture, and
 * the default read-through methods are built only from get and put.
 */
package net.io_0.caja.async;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public interface Cache<K, V> {
    CompletableFuture<V> get(K key);
    CompletableFuture<Void> put(K key, V value);

    CompletableFuture<Boolean> containsKey(K key);
    CompletableFuture<List<K>> keys();

    CompletableFuture<Void> remove(K key);
    CompletableFuture<Void> clear();

    default CompletableFuture<V> getThrough(K key, Supplier<V> valueSupplier) {
        // The supplier runs on a miss, synchronously in that stage, and its result is wrapped in
        // an already completed future.
        return getThroughFuture(key, () -> CompletableFuture.completedFuture(valueSupplier.get()));
    }
    default CompletableFuture<V> getThroughFuture(K key, Supplier<CompletableFuture<V>> valueSupplier) {
        // A null from get counts as a miss; the new value is returned only after its put
        // completes, so a failed put fails the read.
        return get(key).thenCompose(value -> {
            if (Objects.nonNull(value)) {
                return CompletableFuture.completedFuture(value);
            } else {
                return valueSupplier.get().thenCompose(newValue -> put(key, newValue).thenApply(nothing -> newValue));
            }
        });
    }
}
