package net.io_0.caja.redis;

/**
 * Either one of the caller's keys, or the wildcard that stands for every key of one cache.
 */
public class KeyOrWildcard<K> {

    /**
     * Null when this instance is the wildcard; check isWildcard before relying on getKey.
     */
    private final K key;

    private final boolean wildcard;

    private KeyOrWildcard(K key, boolean wildcard) {
        this.key = key;
        this.wildcard = wildcard;
    }

    public static <K> KeyOrWildcard<K> key(K key) {
        return new KeyOrWildcard<>(key, false);
    }

    public static <K> KeyOrWildcard<K> wildcard() {
        return new KeyOrWildcard<>(null, true);
    }

    public K getKey() {
        return key;
    }

    public boolean isWildcard() {
        return wildcard;
    }
}
