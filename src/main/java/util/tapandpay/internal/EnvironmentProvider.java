/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package util.tapandpay.internal;

public interface EnvironmentProvider
{
}
