package util.format;

/**
 * Log text of a failure: its class and message, then each cause's.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(Throwable error) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (text.length() > 0) {
                text.append(" <- ");
            }
            text.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage());
        }
        return text.toString();
    }
}
