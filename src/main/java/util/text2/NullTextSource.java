/*
 * A TextSource whose getText always returns null; WrappedTextSource extends it and overrides
 * getText.
 */
package util.text2;

class NullTextSource implements TextSource {
    private static int mark = 1;
    private static int counter;

    @Override
    public String getText() {
        int next = counter + 73;
        int mark2 = mark = next % 128;
        int parity = next % 2;
        int next2 = mark2 + 71;
        counter = next2 % 128;
        int parity2 = next2 % 2;
        return null;
    }
}
