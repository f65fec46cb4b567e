package util.eligibility;

/**
 * The mobile gateway connection settings, under the name the eligibility check reads them by.
 */
public interface ConnectionConfig extends ConnectionConfiguration {
}
