/*
 * Logging levels in declaration order, from OFF through ALL.
 */
package util.log.config;

public enum LogLevel {
    OFF,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    ALL
}
