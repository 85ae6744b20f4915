/*
 * Base cache settings, a time-to-live in seconds and a statistics log level, set through setters
 * that return this so that calls can be chained.
 */
package net.io_0.caja.configuration;

public abstract class CacheConfig {

    private Integer ttlInSeconds;

    private LogLevel logStatistics;

    public CacheConfig() {
        // By default entries live one second and statistics log at DEBUG.
        ttlInSeconds = 1;
        logStatistics = LogLevel.DEBUG;
    }

    public CacheConfig setTtlInSeconds(Integer ttlInSeconds) {
        this.ttlInSeconds = ttlInSeconds;
        return this;
    }

    public CacheConfig setLogStatistics(LogLevel logStatistics) {
        this.logStatistics = logStatistics;
        return this;
    }

    public Integer getTtlInSeconds() {
        return ttlInSeconds;
    }

    public LogLevel getLogStatistics() {
        return logStatistics;
    }

    @Override
    public String toString() {
        return "CacheConfig(ttlInSeconds=" + this.getTtlInSeconds() + ", logStatistics=" + this.getLogStatistics() + ")";
    }

    /**
     * Declared from TRACE to ERROR, with OFF last.
     */
    public enum LogLevel {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        OFF,
    }
}
