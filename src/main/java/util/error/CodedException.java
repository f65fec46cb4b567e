/*
 * Checked exception that carries an integer code along with its message and optional cause, read
 * back through getCode.
 */
package util.error;

public final class CodedException extends Exception {
    private int code;

    public CodedException(String descriptionException, int code) {
        super(descriptionException);

        this.code = code;
    }

    public CodedException(String descriptionException, int code, Throwable throwable) {
        super(descriptionException, throwable);
        this.code = code;
    }


    public final int getCode() {
        return code;
    }
}
