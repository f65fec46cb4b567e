/*
 * Holds public static scratch integers and two lock objects, and small helpers over int arrays and
 * S-boxes. sBox mixes four S-box lookups chosen by the four bytes of x. round and roundFunction
 * return sBox directly. reverseSubkeys, mixKey and transformKeys each just reverse the array in
 * place.
 */
package util.crypto4;

public class CipherTables {

    public static int
    indexA,

    indexB,

    indexC,

    index,

    blockIndex,

    left,

    right,

    leftHalf,

    rightHalf;

    public final static
    Object
    tableLock = new Object(),

    lock = new Object();

    public static void
    reverseInts(int[] array) {

        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    public static int
    sBox(int x) {
        CipherTable inst = CipherTable.instance;
        // Since + binds tighter than ^, this is ((s0 + s1) ^ s2) + s3, with sums wrapping at 32
        // bits.
        return (inst.sBoxes[0][x >>> 24] + inst.sBoxes[1][(x >>> 16) & 0xff] ^ inst.sBoxes[2][(x >>> 8) & 0xff]) + inst.sBoxes[3][x & 0xff];
    }

    public static int
    round(int x) {
        return sBox(x);
    }

    public static int
    roundFunction(int x) {
        return sBox(x);
    }

    public static void
    reverseSubkeys(int[] array) {
        reverseInts(array);
    }

    public static void
    mixKey(int[] array) {
        reverseInts(array);
    }

    public static void
    transformKeys(int[] array) {
        reverseInts(array);
    }
}
