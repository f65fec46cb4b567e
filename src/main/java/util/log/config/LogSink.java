/*
 * Interface with no methods; implementing it only gives a type this name.
 */
package util.log.config;

public interface LogSink {
}
