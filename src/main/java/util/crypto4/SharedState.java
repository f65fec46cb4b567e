package util.crypto4;

public class SharedState {

    public static int
    valueA,

    valueB,

    valueC;

    public final static
    Object
    lock = new Object();
}
