/*
 * Adapts Lettuce synchronous Redis commands to the blocking Cache interface: each key is wrapped
 * with KeyOrWildcard.key before a command, and listing sends KeyOrWildcard.wildcard to KEYS and
 * unwraps each result with getKey.
 */
package net.io_0.caja.redis;

import io.lettuce.core.api.sync.RedisCommands;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.io_0.caja.sync.Cache;

public class RedisSyncWrapper {

    public static <K, V> Cache<K, V> wrap(RedisCommands<KeyOrWildcard<K>, V> cache, Integer ttlInSeconds) {
        return new Cache<K, V>() {
            @Override
            public V get(K key) {
                Objects.requireNonNull(key);
                return cache.get(KeyOrWildcard.key(key));
            }

            @Override
            public void put(K key, V value) {
                Objects.requireNonNull(key);
                // SETEX writes the value and its expiry in one command, so each entry expires
                // ttlInSeconds after its latest put.
                cache.setex(KeyOrWildcard.key(key), ttlInSeconds, value);
            }

            @Override
            public boolean containsKey(K key) {
                Objects.requireNonNull(key);
                // EXISTS returns how many of the given keys exist, so any positive count means
                // present.
                return cache.exists(KeyOrWildcard.key(key)) > 0;
            }

            @Override
            public List<K> keys() {
                return fetchKeys().stream()
                        .map(KeyOrWildcard::getKey)
                        .collect(Collectors.toList());
            }
            private List<KeyOrWildcard<K>> fetchKeys() {
                return cache.keys(KeyOrWildcard.wildcard());
            }

            @Override
            public void remove(K key) {
                Objects.requireNonNull(key);
                cache.del(KeyOrWildcard.key(key));
            }

            @Override
            public void clear() {
                // Each key returned by the wildcard listing is deleted with its own DEL call.
                fetchKeys().forEach(cache::del);
            }
        };
    }

    private RedisSyncWrapper() {}
}
