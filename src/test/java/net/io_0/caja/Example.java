/*
 * Builds a cache configuration and opens two Redis-backed string caches, "users" and "sessions",
 * whose time-to-live comes from that configuration. It then runs the sync cache operations against
 * them and prints each result. Finally it wraps the sync "users" cache in an async Cache to show
 * the async getThrough. Both caches share one RedisClient, but each has its own connection and key
 * prefix.
 */
package net.io_0.caja;

import io.lettuce.core.RedisClient;
import io.lettuce.core.codec.StringCodec;
import net.io_0.caja.configuration.CacheManagerConfig;
import net.io_0.caja.configuration.LocalCacheConfig;
import net.io_0.caja.redis.KeyOrWildcardCodec;
import net.io_0.caja.redis.RedisSyncWrapper;
import net.io_0.caja.sync.Cache;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import static java.util.concurrent.CompletableFuture.runAsync;
import static java.util.concurrent.CompletableFuture.supplyAsync;

public class Example {

    public static void main(String[] args) {
        CacheManagerConfig config = new CacheManagerConfig()
                .setDefaultCacheConfiguration(new LocalCacheConfig().setTtlInSeconds(60))
                .setCacheConfigurations(Map.of("sessions", new LocalCacheConfig().setTtlInSeconds(5)));
        System.out.println(config);

        // REDIS_URI picks the server, and localhost on the default Redis port is used when that
        // variable is unset.
        RedisClient client = RedisClient.create(
                Objects.requireNonNullElse(System.getenv("REDIS_URI"), "redis://localhost:6379"));
        Cache<String, String> users = open(client, config, "users");
        // Each call opens its own connection with a KeyOrWildcardCodec for that name, so "alice"
        // is stored as "users:alice" and "sessions:alice" and the two values do not overwrite each
        // other.
        Cache<String, String> sessions = open(client, config, "sessions");

        users.put("alice", "Alice");
        users.put("bob", "Bob");
        sessions.put("alice", "token-1");
        System.out.println("get alice: " + users.get("alice"));
        System.out.println("containsKey bob: " + users.containsKey("bob") + ", carol: " + users.containsKey("carol"));
        System.out.println("keys: " + users.keys());
        // The labels expect the first call to miss and store "Carol", and the second to return
        // that stored value without using its supplier.
        System.out.println("getThrough carol (miss): " + users.getThrough("carol", () -> "Carol"));
        System.out.println("getThrough carol (hit): " + users.getThrough("carol", () -> "not stored"));
        System.out.println("getThroughFuture dave: "
                + users.getThroughFuture("dave", () -> CompletableFuture.completedFuture("Dave")).join());
        users.remove("bob");
        System.out.println("after remove bob: " + users.keys());
        users.clear();
        // Printing sessions after users.clear() shows whether the clear stayed inside the "users:"
        // keyspace.
        System.out.println("after clear: users " + users.keys() + ", sessions " + sessions.keys());

        // Adapts the sync users cache by running each call on the common ForkJoinPool through
        // supplyAsync or runAsync; getThrough is not overridden here, so it comes from the async
        // Cache type.
        net.io_0.caja.async.Cache<String, String> async = new net.io_0.caja.async.Cache<>() {
            public CompletableFuture<String> get(String key) { return supplyAsync(() -> users.get(key)); }
            public CompletableFuture<Void> put(String key, String value) { return runAsync(() -> users.put(key, value)); }
            public CompletableFuture<Boolean> containsKey(String key) { return supplyAsync(() -> users.containsKey(key)); }
            public CompletableFuture<List<String>> keys() { return supplyAsync(users::keys); }
            public CompletableFuture<Void> remove(String key) { return runAsync(() -> users.remove(key)); }
            public CompletableFuture<Void> clear() { return runAsync(users::clear); }
        };
        System.out.println("async getThrough erin (miss): " + async.getThrough("erin", () -> "Erin").join());
        System.out.println("async getThrough erin (hit): " + async.getThrough("erin", () -> "not stored").join());
        users.clear();
        // Shutting down the client closes both connections opened through it.
        client.shutdown();
    }

    private static Cache<String, String> open(RedisClient client, CacheManagerConfig config, String name) {
        // "users" has no named entry and so gets the default's 60 seconds, while "sessions" gets
        // its own 5.
        Integer ttlInSeconds = config.getCacheConfigurations()
                .getOrDefault(name, config.getDefaultCacheConfiguration()).getTtlInSeconds();
        return RedisSyncWrapper.wrap(client.connect(new KeyOrWildcardCodec<>(name, StringCodec.UTF8)).sync(), ttlInSeconds);
    }
}
