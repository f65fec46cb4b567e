package util.cardholder.verify;

/**
 * One step of the cardholder-verification pipeline.
 */
public interface Converter<A, B> {

    B convert(A source);
}
