package net.io_0.caja.redis;

import io.lettuce.core.codec.RedisCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Maps one cache's keys into a keyspace of their own: the cache's name and a separator, followed by
 * what the caller's codec makes of the key. The wildcard covers all of that keyspace.
 */
public class KeyOrWildcardCodec<K, V> implements RedisCodec<KeyOrWildcard<K>, V> {

    private static final String SEPARATOR = ":";

    /**
     * Stands in for the key part, so the wildcard for cache "users" encodes as "users:*".
     */
    private static final byte[] WILDCARD = "*".getBytes(StandardCharsets.UTF_8);

    private final byte[] prefix;

    private final RedisCodec<K, V> codec;

    public KeyOrWildcardCodec(String cacheName, RedisCodec<K, V> codec) {
        this.prefix = (cacheName + SEPARATOR).getBytes(StandardCharsets.UTF_8);
        this.codec = codec;
    }

    @Override
    public KeyOrWildcard<K> decodeKey(ByteBuffer bytes) {
        // Skips exactly prefix.length bytes without checking them, so only keys written under this
        // same cache name decode correctly.
        bytes.position(bytes.position() + prefix.length);
        return KeyOrWildcard.key(codec.decodeKey(bytes));
    }

    @Override
    public V decodeValue(ByteBuffer bytes) {
        return codec.decodeValue(bytes);
    }

    @Override
    public ByteBuffer encodeKey(KeyOrWildcard<K> key) {
        ByteBuffer rest = key.isWildcard() ? ByteBuffer.wrap(WILDCARD) : codec.encodeKey(key.getKey());
        // flip resets the position to zero so the buffer reads from the start; cache "users" with
        // key "alice" gives "users:alice".
        return ByteBuffer.allocate(prefix.length + rest.remaining()).put(prefix).put(rest).flip();
    }

    @Override
    public ByteBuffer encodeValue(V value) {
        return codec.encodeValue(value);
    }
}
