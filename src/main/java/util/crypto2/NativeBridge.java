/*
 * Forwards calls from Java to native code through short-lived helper objects, copying the native
 * results back into arrays the caller owns. Each call method builds a new helper, hands over its
 * arguments in a set order, runs it, and then copies the output bytes and counts into the caller's
 * arrays or stores a native pointer into a PointerByReference. Failures become -1, a default of 1,
 * an unchanged reference or an unchecked exception, depending on the method. The static counters
 * slotA and slotB are shared by every method and updated after most calls. seedValue is set once
 * in the static initializer and read only by decodeString, which builds the message text for
 * checkResult.
 */
package util.crypto2;

import android.text.TextUtils;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.memory.CallbackRunner;
import util.memory.CipherA;
import util.memory.CipherB;
import util.memory.CipherC;
import util.memory.CipherD;
import util.sdk.core.calls.CipherEta;
import util.sdk.core.calls.CipherIota;
import util.sdk.core.calls.CipherKappa;
import util.sdk.core.calls.CipherLambda;
import util.sdk.core.calls.CipherTheta;
import util.memory.HandleQuery;
import util.memory.IntParamSetter;
import util.memory.NativeBlock;
import util.memory.NativeBuffer;
import util.memory.NativeBufferPool;
import util.memory.NativeBuffers;
import util.memory.NativeIntReader;
import util.memory.NativeMemoryManager;
import util.memory.NativeRecord;
import util.memory.NativeStringHolder;
import util.memory.ResultChecker;
import util.memory.StringParamSetter;
import util.sdk.core.session.Session.StatusCallback;
import util.crypto4.StringDecoder;

public final class NativeBridge {
    // Counters that only feed the parity checks after each call.
    private static int slotA = 1;
    /**
     * Holds zero until initSeed runs in the static block. decodeString reads it, so any decode
     * that ran before that point would use zero.
     */
    private static long seedValue;
    /**
     * This is the one instance created by the static block. It is public and not final, so other
     * code can overwrite it.
     */
    public static NativeBridge instance;
    private static int slotB;

    /**
     * Private, so only the static initializer below can create an instance.
     */
    private NativeBridge() {
    }

    static {
        // The seed is set before the instance is published, so decodeString calls made through the
        // instance always see the final seed.
        initSeed();
        instance = new NativeBridge();
        // slotA has already been set to 1 by its field initializer, so next is 58 and slotB starts
        // at 58.
        int next = slotA + 57;
        slotB = next % 128;
        int parity = next % 2;
    }

    /**
     * JNA maps this interface onto a native library. The nativeInstance constant is loaded when
     * the interface itself is first initialized, not when NativeBridge loads, so a loading error
     * surfaces at that first use.
     */
    public interface NativeLibrary extends Library {
        NativeLibrary nativeInstance = (NativeLibrary) Native.loadLibrary("", NativeLibrary.class);
    }

    /**
     * Passes five callbacks, two strings, a count array, a mode, a long array and a flag to a
     * CallbackRunner and returns what its run() returns. Unlike the cipher methods, nothing is
     * copied back into counts or longs afterwards.
     */
    public final int invokeWithCallbacks(
            Callback first, Callback second, Callback third, Callback fourth, Callback fifth,
            String firstText, String secondText, int[] counts, int mode, long[] longs, int flag) {
        CallbackRunner executor = new CallbackRunner();
        // result is assigned only by run(), so an IOException from any setter or from run()
        // returns this initial -1.
        int result = -1;
        try {
            executor.setCallbackA(first);
            executor.setCallbackB(second);
            executor.setCallbackC(third);
            executor.setCallbackD(fourth);
            executor.setCallbackE(fifth);
            executor.setStringA(firstText);
            executor.setStringB(secondText);
            executor.setCounts(counts);
            executor.setMode(mode);
            executor.setLongs(longs);
            executor.setFlag(flag);
            result = executor.run();
        } catch (IOException e1) {
            return result;
        }
        // The counters move only on the success path. An IOException returns before reaching here.
        int next = slotB + 35;
        slotA = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Runs CipherA with mode, input, len, output and counts, then copies its output and counts
     * back into the caller's arrays and returns the cipher's status. An IOException gives -1.
     */
    public final int runCipherA(int mode, byte[] input, int len, byte[] output, int[] counts) {
        CipherA cipher = new CipherA();
        int result;
        try {
            cipher.setMode(mode);
            cipher.setInput(input);
            cipher.setMode(mode);
            cipher.setLength(len);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            // The cipher receives the caller's arrays but is read back through getters, so the
            // copies below are what make the results visible in output and counts.
            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();

            // Copies from index 0 for the length the cipher reports. If output is shorter,
            // System.arraycopy throws IndexOutOfBoundsException, which the IOException handler
            // does not catch, so it reaches the caller.
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();

            // counts follows the same rule as output. It must be at least as long as the array the
            // cipher returns.
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }
        int next = slotA + 87;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = next + 87;
        slotA = next2 % 128;
        if (next2 % 2 == 0) {
            this.hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Same flow as runCipherA, but CipherB takes an offset instead of a mode. length is given
     * before and after the input array.
     */
    public final int runCipherB(byte[] input, int offset, int length, byte[] output, int[] counts) {
        CipherB cipher = new CipherB();
        int result;
        try {
            cipher.setLength(length);
            cipher.setInput(input);
            cipher.setLength(length);
            cipher.setOffset(offset);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }

        int next = slotA + 103;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = next + 65;
        slotA = next2 % 128;
        if (next2 % 2 == 0) {
            this.hashCode();
            throw null;
        }
        return result;
    }

    /**
     * The argument named flag is what goes to setLength, and offset goes to setOffset. Otherwise
     * this matches runCipherB.
     */
    public final int runCipherEta(byte[] inputData, int offset, byte[] output, int[] counts, int flag) {
        CipherEta cipher = new CipherEta();
        int result;
        try {
            cipher.setLength(flag);
            cipher.setInput(inputData);
            cipher.setLength(flag);

            cipher.setOffset(offset);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }
        int next = slotA + 5;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = next + 3;
        slotA = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Here the argument named offset is passed to setLength, and no setOffset call is made. mode
     * is set before and after the input.
     */
    public final int runCipherTheta(int mode, byte[] inputData, int offset, byte[] output, int[] counts) {
        CipherTheta cipher = new CipherTheta();
        int result;
        try {
            cipher.setMode(mode);
            cipher.setInput(inputData);
            cipher.setMode(mode);
            cipher.setLength(offset);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }

        // slotA is written twice from the same base value, so only the second write survives. For
        // example, with slotB at 58, slotA ends at (58 + 121) % 128 = 51.
        int current = slotB;
        int next = current + 3;
        slotA = next % 128;
        int parity = next % 2;
        int next2 = current + 121;
        slotA = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Same argument shape and copy-back as runCipherB, using CipherD.
     */
    public final int runCipherD(byte[] input, int offset, int length, byte[] output, int[] counts) {
        CipherD cipher = new CipherD();
        int result;
        try {
            cipher.setLength(length);
            cipher.setInput(input);
            cipher.setLength(length);

            cipher.setOffset(offset);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }

        int next = slotA + 17;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = next + 15;
        slotA = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Mirrors runCipherEta: the trailing flag argument is used as the length, using CipherKappa.
     */
    public final int runCipherKappa(byte[] inputData, int offset, byte[] output, int[] counts, int flag) {
        CipherKappa cipher = new CipherKappa();
        int result;
        try {
            cipher.setLength(flag);
            cipher.setInput(inputData);
            cipher.setLength(flag);
            cipher.setOffset(offset);
            cipher.setOutput(output);
            cipher.setCounts(counts);

            result = cipher.run();
            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, output, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }
        int next = slotA + 85;
        slotB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Mode-based like runCipherA. size is passed to setLength, and the results are copied into
     * outputData and counts.
     */
    public final int runCipherC(int mode, byte[] inputData, int size, byte[] outputData, int[] counts) {
        CipherC cipher = new CipherC();
        int result;
        try {
            cipher.setMode(mode);
            cipher.setInput(inputData);
            cipher.setMode(mode);
            cipher.setLength(size);
            cipher.setOutput(outputData);
            cipher.setCounts(counts);

            result = cipher.run();

            byte[] outputBytes = cipher.getOutput();
            System.arraycopy(outputBytes, 0, outputData, 0, outputBytes.length);
            int[] countsArr = cipher.getCounts();
            System.arraycopy(countsArr, 0, counts, 0, countsArr.length);
        } catch (IOException e) {
            return -1;
        }

        int next = slotB + 101;
        slotA = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * capacity becomes the length and index becomes the offset. The counts array the cipher
     * returns is copied into outputLengths.
     */
    public final int runCipherLambda(byte[] inputBuffer, int index, int capacity, byte[] outputBuffer, int[] outputLengths) {
        CipherLambda cipher = new CipherLambda();
        int result;
        try {
            cipher.setLength(capacity);
            cipher.setInput(inputBuffer);
            cipher.setLength(capacity);
            cipher.setOffset(index);
            cipher.setOutput(outputBuffer);
            cipher.setCounts(outputLengths);

            result = cipher.run();
            byte[] data = cipher.getOutput();
            System.arraycopy(data, 0, outputBuffer, 0, data.length);
            int[] counts = cipher.getCounts();
            System.arraycopy(counts, 0, outputLengths, 0, counts.length);
        } catch (IOException e) {
            return -1;
        }
        int next = slotB + 15;
        slotA = next % 128;
        int parity = next % 2;
        int next2 = next + 67;
        slotB = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * The length comes last in the argument list here, but it is still set before and after the
     * input, as in the other offset-based ciphers.
     */
    public final int runCipherIota(byte[] inputBuffer, int offset, byte[] outputBuffer, int[] outputLengths, int length) {
        CipherIota cipher = new CipherIota();
        int result;
        try {
            cipher.setLength(length);
            cipher.setInput(inputBuffer);
            cipher.setLength(length);

            cipher.setOffset(offset);
            cipher.setOutput(outputBuffer);
            cipher.setCounts(outputLengths);

            result = cipher.run();

            byte[] data = cipher.getOutput();
            System.arraycopy(data, 0, outputBuffer, 0, data.length);
            int[] counts = cipher.getCounts();
            System.arraycopy(counts, 0, outputLengths, 0, counts.length);
        } catch (IOException e) {
            return -1;
        }
        // Both writes to slotA start from the same slotB, so the first is overwritten by (slotB +
        // 125) % 128.
        int current = slotB;
        int next = current + 97;
        slotA = next % 128;
        int parity = next % 2;
        int next2 = current + 125;
        slotA = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Hands three byte arrays, two lengths and the output array to NativeBuffers in argument
     * order, interleaving each array with the length that follows it. Only readFirst's bytes are
     * copied into output and readInts into counts after runNative.
     */
    public final int runCipherE(byte[] firstData, int firstLength, byte[] secondData, int secondLength,
            byte[] thirdData, int thirdLength, byte[] output, int[] counts) {
        NativeBuffers holder = new NativeBuffers();
        int result;
        try {
            holder.encodeFirst(firstData);
            holder.allocateFirst(firstLength);
            holder.writeFirst(secondData);
            holder.allocateSecond(secondLength);
            holder.writeSecond(thirdData);
            holder.allocateThird(thirdLength);
            holder.writeThird(output);
            holder.writeInts(counts);

            // Must come after every write above, because the native call consumes what the holder
            // has accumulated.
            result = holder.runNative();

            byte[] firstBytes = holder.readFirst();
            System.arraycopy(firstBytes, 0, output, 0, firstBytes.length);

            int[] intsArray = holder.readInts();
            System.arraycopy(intsArray, 0, counts, 0, intsArray.length);
        } catch (IOException e) {
            return -1;
        }
        int current = slotB;
        int next = current + 13;
        slotA = next % 128;
        int parity = next % 2;
        int next2 = current + 3;
        slotA = next2 % 128;
        if (next2 % 2 == 0) {
            this.hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Package-private. It interleaves the byte arrays and offsets into NativeBufferPool in
     * argument order. After the call, only dest3 and intArray are refreshed from the pool; dest1
     * and dest2 are passed in but never copied back.
     */
    final int runBufferPool(byte[] srcData, int offsetA, byte[] dest1, int offsetB, byte[] dest2, int offsetC, byte[] dest3, int[] intArray) {
        NativeBufferPool executor = new NativeBufferPool();
        int result;
        try {
            executor.setByteBytes(srcData);
            executor.allocateTertiaryBuffer(offsetA);
            executor.setAltBytes(dest1);
            executor.allocateMainBuffer(offsetB);
            executor.setMainBytes(dest2);
            executor.allocateShortBuffer(offsetC);
            executor.setTertiaryBytes(dest3);
            executor.setQuaternaryInts(intArray);

            result = executor.runNativeCall();
            byte[] tertiary = executor.getTertiaryBytes();
            System.arraycopy(tertiary, 0, dest3, 0, tertiary.length);

            int[] intsResult = executor.getQuaternaryInts();
            System.arraycopy(intsResult, 0, intArray, 0, intsResult.length);
        } catch (IOException e) {
            return -1;
        }
        int current = slotA;
        int next = current + 19;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = current + 5;
        slotB = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Writes a pointer, a name, a size and two byte arrays with their lengths into a
     * NativeMemoryManager, then calls releaseFirst. There is no return value, and an IOException
     * simply ends the method, so the caller cannot tell whether the write happened.
     */
    public final void invokeWithPointer(
            Pointer target,
            String name,
            int size,
            byte[] firstData,
            int firstLength,
            byte[] secondData,
            int secondLength) {
        try {
            NativeMemoryManager writer = new NativeMemoryManager();
            writer.writePointer(target);
            writer.writeString(name);
            writer.reserveA(size);
            writer.writeBytes(firstData);
            writer.reserveB(firstLength);
            writer.writeBytesAlt(secondData);
            writer.reserveC(secondLength);
            writer.releaseFirst();
        } catch (IOException e) {
            return;
        }
        // Reached only when every write and releaseFirst completed without an IOException.
        int next = slotA + 59;
        slotB = next % 128;
        int parity = next % 2;
    }

    /**
     * Runs NativeIntReader's check. Any Exception is caught and the method returns normally, so
     * callers see no difference between a passed and a failed check beyond the counter values.
     */
    public final void checkIntegrity() {
        try {
            NativeIntReader reader = new NativeIntReader();
            reader.checkIntegrity();
        } catch (Exception e) {
            // The failure path updates slotA from slotB, while the success path below updates both
            // counters from slotA.
            int next = slotB + 43;
            slotA = next % 128;
            int parity = next % 2;
            return;
        }

        int next = slotA + 111;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = next + 43;
        slotA = next2 % 128;
        int parity2 = next2 % 2;
    }

    /**
     * Looks up a native handle by pointer and name. The handle is stored into ref only when the
     * query reports state 1; any other state or any exception leaves ref as it was.
     */
    public final int fetchHandle(PointerByReference ref, Pointer pointer, String name) {
        boolean completed = false;
        try {
            HandleQuery query = new HandleQuery();
            // The query is seeded first, before its pointer and name are set.
            query.initSeed();
            query.setPointer(pointer);
            query.setName(name);

            if (query.getState() == 1) {
                int next = slotA + 37;
                slotB = next % 128;
                int parity = next % 2;
                ref.setValue(query.getHandle());
            }
            completed = true;
        } catch (Exception e) {
            // Failures leave the reference unchanged.
        }
        // completed is false only when an exception skipped the rest of the try block, so this
        // counter step marks a query that ran to the end.
        if (completed) {
            int next = slotB + 87;
            slotA = next % 128;
            int parity = next % 2;
        }
        int next = slotA + 19;
        slotB = next % 128;
        if (next % 2 != 0) {
            this.hashCode();
            throw null;
        }
        // Always returns 1, whether or not a handle was found. A caller that needs to know must
        // preset ref and check whether its value changed.
        return 1;
    }

    /**
     * Fills a NativeBlock with the target pointer, name, buffer size, two optional byte arrays,
     * two optional labels, two options and a status callback. On a native result of exactly 1 it
     * stores the block's buffer in ref; otherwise it stores null.
     */
    public final void openSession(
            PointerByReference ref,
            Pointer target,
            String name,
            int bufferSize,
            byte[] firstData,
            int firstLength,
            byte[] secondData,
            int secondLength,
            String firstLabel,
            String secondLabel,
            int firstOption,
            int secondOption,
            StatusCallback callback) {
        try {
            NativeBlock holder = new NativeBlock();
            // Buffers are allocated before any write, because every later write goes into them.
            holder.allocateBuffers();
            holder.writePointer(target);
            holder.writeString(name);

            holder.reserveB(bufferSize);
            // A null array is replaced by an empty one so the write still happens. The null check
            // below then marks it as absent.
            holder.writeBytes(firstData != null ? firstData : new byte[0]);

            if (firstData == null) {
                int next = slotB + 17;
                slotA = next % 128;
                int parity = next % 2;
                // For example, null firstData with firstLength 16 writes an empty array and sends
                // -1 to reserveE, ignoring the 16 the caller passed.
                firstLength = -1;
            }

            holder.reserveE(firstLength);
            holder.writeBytesAlt(secondData != null ? secondData : new byte[0]);

            if (secondData == null) {
                int next = slotB + 11;
                slotA = next % 128;
                if (next % 2 == 0) {
                    this.hashCode();
                    throw null;
                }
                // secondData follows the same rule as firstData: a missing array always pairs with
                // length -1.
                secondLength = -1;
            }

            holder.reserveC(secondLength);

            // A null label is sent as a null pointer instead of being skipped, so the native side
            // always receives a value for each of the two label slots.
            if (firstLabel != null) {
                int next = slotB + 93;
                slotA = next % 128;
                int parity = next % 2;
                holder.writeStringAlt(firstLabel);
            } else {
                holder.writePointerAlt(null);
            }

            if (secondLabel != null) holder.writeStringThird(secondLabel);
            else holder.writePointerThird(null);

            holder.reserveK(firstOption);
            holder.reserveG(secondOption);
            // The callback is set last, after all buffers and options, just before readResult
            // triggers the native call.
            holder.setCallback(callback);

            // Only the exact value 1 counts as success. Any other value, including 0, clears ref
            // to null.
            boolean success = holder.readResult() == 1;
            if (success) ref.setValue(holder.getBuffer());
            else ref.setValue(null);

        } catch (Exception e) {
            // Failures leave the reference unchanged.
        }
    }

    /**
     * Passes a pointer, a code and two names to ResultChecker. A zero result is returned; any
     * non-zero result is turned into a RuntimeException.
     */
    public final int checkResult(Pointer ptrA, int param, String field1, String field2) {
        int result = 1;
        try {
            ResultChecker checker = new ResultChecker();
            checker.setPointer(ptrA);
            checker.setCode(param);
            checker.setNameA(field1);
            checker.setNameB(field2);
            // If the checker throws, result keeps its default of 1, which turns the failure into
            // the exception below.
            result = checker.run();
            int next = slotA + 1;
            slotB = next % 128;
            int parity = next % 2;
        } catch (Exception e1) {
            // The default result of 1 is reported below.
        }
        if (result != 0) {
            // The message is the interned text from decodeString followed by the numeric result,
            // so the failing code can be read from the message.
            throw new RuntimeException(decodeString("", 1 - TextUtils.getOffsetAfter("", 0)).intern() + result);
        }
        // Reached only when result is 0, so a normal return from this method is always 0.
        int next = slotA + 33;
        slotB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes a pointer and a string to StringParamSetter and returns its run() result. On any
     * exception it returns 1 instead.
     */
    public final int applyStringParam(Pointer pointer, String text) {
        int result = 1;
        try {
            StringParamSetter writer = new StringParamSetter();
            writer.setPointer(pointer);
            writer.setName(text);
            result = writer.run();
        } catch (Exception e) {
            int next = slotA + 111;
            slotB = next % 128;
            int parity = next % 2;
            return result;
        }
        // slotB is assigned twice from the same slotA. Only (slotA + 111) % 128 remains, the same
        // value the failure path produces.
        int next = slotA + 7;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = slotA + 111;
        slotB = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * The integer counterpart of applyStringParam. It returns run()'s result, or 1 if anything
     * throws, and ends with the same double assignment, so slotB becomes (slotA + 45) % 128 on
     * either path.
     */
    public final int applyIntParam(Pointer pointer, int value) {
        int result = 1;
        try {
            IntParamSetter writer = new IntParamSetter();
            writer.setPointer(pointer);
            writer.setValue(value);
            result = writer.run();
        } catch (Exception e) {
            int next = slotA + 45;
            slotB = next % 128;
            int parity = next % 2;
            return result;
        }
        int next = slotA + 15;
        slotB = next % 128;
        int parity = next % 2;
        int next2 = slotA + 45;
        slotB = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    /**
     * Writes a pointer and a value into a NativeBuffer and returns its readInt() result, or 1 if
     * any step throws. The counter update runs on both paths.
     */
    public final int applyOptionalInt(Pointer pointer, int value) {
        int result = 1;
        try {
            NativeBuffer writer = new NativeBuffer();
            writer.setPointer(pointer);
            writer.setValue(value);
            result = writer.readInt();
        } catch (Exception e) {
            // The default result of 1 is returned.
        }
        int next = slotB + 39;
        slotA = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Like applyOptionalInt but with two integers, using NativeRecord. A failure anywhere gives
     * the default of 1.
     */
    public final int queryIntPair(Pointer pointer, int first, int second) {
        int result = 1;
        try {
            NativeRecord writer = new NativeRecord();
            writer.setPointer(pointer);
            writer.setFirst(first);
            writer.setSecond(second);
            result = writer.readInt();
        } catch (Exception e) {
            // The default result of 1 is returned.
        }
        int next = slotB + 103;
        slotA = next % 128;
        if (next % 2 == 0) {
            this.hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Writes a target pointer and up to five strings into a NativeStringHolder. Each string that
     * is non-null and non-empty goes to its own writeString method; otherwise the matching pointer
     * cell, 2 through 6, is set to null. readResult then runs, and its value is discarded.
     */
    public final void configureParams(Pointer target, String first, String second, String third, String fourth, String fifth) {
        try {
            NativeStringHolder writer = new NativeStringHolder();
            // Cell 1 always holds the target pointer. The five string slots use cells 2 to 6.
            writer.setPointerCell1(target);

            boolean firstWritten = false;
            if (first != null) {
                int next = slotB + 61;
                slotA = next % 128;
                int parity = next % 2;

                if (!first.isEmpty()) {
                    int next2 = slotA + 105;
                    slotB = next2 % 128;
                    if (next2 % 2 == 0) {
                        writer.writeString(first);
                    } else {
                        writer.writeString(first);
                        this.hashCode();
                        throw null;
                    }
                    firstWritten = true;
                }
            }
            // Null and empty strings are handled alike. For example, first = "" skips writeString
            // and sets cell 2 to null.
            if (!firstWritten) {
                writer.setPointerCell2(null);
            }

            boolean secondWritten = false;
            if (second != null) {
                int next = slotB + 111;
                slotA = next % 128;
                int parity = next % 2;

                if (!second.isEmpty()) {
                    int next2 = slotA + 51;
                    slotB = next2 % 128;
                    int parity2 = next2 % 2;
                    writer.writeString2(second);
                    secondWritten = true;
                }
            }
            if (!secondWritten) {
                // second = null or second = "" both end here, clearing cell 3.
                writer.setPointerCell3(null);
            }

            // third and fourth use a single combined test with the same effect as the nested null
            // and empty checks used for the other slots.
            if (third != null && !third.isEmpty()) {
                writer.writeString3(third);
                int next = slotB + 3;
                slotA = next % 128;
                int parity = next % 2;
            } else {
                writer.setPointerCell4(null);
            }

            if (fourth != null && !fourth.isEmpty()) {
                int next = slotB + 5;
                slotA = next % 128;
                int parity = next % 2;
                writer.writeString4(fourth);
            } else {
                writer.setPointerCell5(null);
            }

            boolean fifthWritten = false;
            if (fifth != null) {
                int next = slotA + 23;
                slotB = next % 128;
                int parity = next % 2;

                if (!fifth.isEmpty()) {
                    int next2 = slotB + 45;
                    slotA = next2 % 128;
                    int parity2 = next2 % 2;
                    writer.writeString5(fifth);
                    fifthWritten = true;
                }
            }
            if (!fifthWritten) {
                // Cell 6 stands in for a missing or empty fifth string, completing the rule that
                // every one of the five slots is either written or nulled.
                writer.setPointerCell6(null);
            }

            // The result of readResult is ignored, and any exception returns silently, so this
            // method reports nothing to its caller.
            writer.readResult();
        } catch (Exception e) {
            return;
        }
    }

    // Decodes an obfuscated string with the shared decoder state, keyed by seedValue.
    private static String decodeString(String encKey, int len) {
        // A null key passes null on to decodeChars; what happens then depends on StringDecoder.
        char[] chars = encKey != null ? encKey.toCharArray() : null;

        String decoded;
        // StringDecoder.index and StringDecoder.key are shared static fields. The lock stops two
        // concurrent decodes from stepping on each other's loop state.
        synchronized (StringDecoder.LOCK) {
            chars = StringDecoder.decodeChars(NativeBridge.seedValue, chars, len);
            // The first four chars act as a rolling mask and are not decoded themselves. Decoding
            // starts right after them.
            StringDecoder.index = 4;

            while (StringDecoder.index < chars.length) {
                StringDecoder.key = StringDecoder.index - 4;
                // Each char is XORed with one of the four mask chars and with key times seedValue,
                // cast to char so only the low 16 bits count. For example, at index 5 the key is 1
                // and the mask char is chars[1].
                chars[StringDecoder.index] = (char) (int) (chars[StringDecoder.index]
                        ^ chars[StringDecoder.index % 4] ^ StringDecoder.key * NativeBridge.seedValue);
                StringDecoder.index++;
            }
            // The four mask chars are dropped, so chars must hold at least four entries; exactly
            // four yields an empty string.
            decoded = new String(chars, 4, chars.length - 4);
        }
        return decoded;
    }

    /**
     * Static and package-private. Calling it again just rewrites the same constant, and the static
     * initializer calls it before the instance is created.
     */
    static void initSeed() {
        seedValue = -5202395942117411179L;
    }
}
