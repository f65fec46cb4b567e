/*
 * Checked exception reporting encryption failures, optionally carrying a message and cause.
 */
package util.crypto7;

public final class CryptoException extends Exception{
    public CryptoException(){
        super();
    }

    public CryptoException(String message, Throwable cause){
        super(message, cause);
    }
}
