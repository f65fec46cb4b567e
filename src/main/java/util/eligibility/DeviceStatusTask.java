/*
 * Runs on the executor after the enrollment task has saved card state. It writes one tag and
 * message pair through Logger2 and a second pair through NativeLogger, then calls the enrollment
 * task's listener with onSuccess for its card ID. Each string comes from decodeShorts, with
 * arguments formed from fixed numbers offset by platform calls. The static counters are advanced
 * before and after but do not affect the output.
 */
package util.eligibility;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.DecodeState5;

final class DeviceStatusTask implements Runnable {

    private static int counterA = 0;
    private static int counterB = 1;

    /**
     * charBase is added to the first decoded char, offsetKey shifts table indexes, and shiftKey is
     * added to the length key. byteTable is used whenever it is non-null, otherwise shortTable.
     */
    private static int charBase = 370720577;
    private static int offsetKey = -1952361595;
    private static int shiftKey = 107;
    private static byte[] byteTable = {};
    private static short[] shortTable = null;

    final CardEnrollmentTask owner;

    DeviceStatusTask(CardEnrollmentTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int step = counterA + 67;
        counterB = step % 128;
        step %= 2;

        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The nested comparisons reduce the double to its sign, -1, 0 or 1; the same pattern is
        // used for the float and long values below.
        String tag = decodeShorts((short) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                    (byte) (-ImageFormat.getBitsPerPixel(0)),
                    -370720468 - TextUtils.getOffsetAfter("", 0),
                    1952361595 - TextUtils.getOffsetBefore("", 0),
                    -79 - TextUtils.indexOf("", "", 0, 0)).intern();

        short scrollKey = (short) (ViewConfiguration.getScrollBarSize() >> 8);
        float volume = AudioTrack.getMinVolume();
        byte volumeKey = (byte) (-56 - (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1));
        int axisKey = MotionEvent.axisFromString("") - 370720465;
        int keyCode = KeyEvent.keyCodeFromString("") + 1952361622;
        String message = decodeShorts(scrollKey, volumeKey, axisKey, keyCode,
                -98 - KeyEvent.getDeadChar(0, 0)).intern();
        Logger2.log(tag, message);

        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // A positive timeout gives 1 - 1 = 0, a zero timeout gives -1 and a negative one gives -2.
        short timeStamp = (short) (((timeout < 0L) ? -1 : ((timeout == 0L) ? 0 : 1)) - 1);
        byte pixelKey = (byte) (ImageFormat.getBitsPerPixel(0) - 77);
        long elapsed = SystemClock.elapsedRealtime();
        tag = decodeShorts(timeStamp, pixelKey, -370720502 + ((elapsed < 0L) ? -1 : ((elapsed == 0L) ? 0 : 1)),
                1952361630 - (android.os.Process.myPid() >> 22), -103 - ((android.os.Process.getThreadPriority(0) + 20) >> 6)).intern();

        long uptime = SystemClock.uptimeMillis();
        timeStamp = (short) (1 - ((uptime < 0L) ? -1 : ((uptime == 0L) ? 0 : 1)));
        byte threadKey = (byte) (19 - (android.os.Process.myTid() >> 22));
        float friction = ViewConfiguration.getScrollFriction();
        long threadTime = SystemClock.currentThreadTimeMillis();
        int row = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 370720510;
        // This compares against -1, not 0: any thread time above -1 gives 1 and a column of
        // 1952361633.
        int column = 1952361634 - ((threadTime < -1L) ? -1 : ((threadTime == -1L) ? 0 : 1));
        message = decodeShorts(timeStamp, threadKey, row, column, -91 - Gravity.getAbsoluteGravity(0, 0)).intern();
        NativeLogger.debug(tag, message);

        // The listener is called only after both log writes have returned.
        owner.listener.onSuccess(owner.cardId);
        step = counterB + 3;
        counterA = step % 128;
        step %= 2;
    }

    // Decodes an obfuscated string literal from the byte or short table.
    private static String decodeShorts(short shift, byte mask, int firstChar, int tableOffset, int lengthKey) {
        String result;

        // The decode loop keeps its working values in static DecodeState5 fields, so calls must be
        // serialized on this lock.
        synchronized (DecodeState5.lock) {
            StringBuilder builder = new StringBuilder();
            int adjustedLength = lengthKey + shiftKey;
            // A sum of exactly -1 means the length is not given directly and is read from the
            // table entry at offsetKey + tableOffset.
            boolean lengthFromTable = adjustedLength == -1;

            if (lengthFromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    adjustedLength = (byte) (bytes[offsetKey + tableOffset] + shiftKey);
                } else {
                    adjustedLength = (short) (shortTable[offsetKey + tableOffset] + shiftKey);
                }
            }

            int width = adjustedLength;
            // A width of zero or less yields an empty string.
            if (width > 0) {
                // Reading starts at the end of the run and moves backward; when the length came
                // from the table, one extra position is added. With offsetKey + tableOffset = 10
                // and width 3, not from the table, reads hit indexes 11 and then 10.
                DecodeState5.position = tableOffset + width - 2 + offsetKey + (lengthFromTable ? 1 : 0);
                // The first char comes from the argument alone; no table entry is read for it.
                DecodeState5.current = (char) (firstChar + charBase);
                builder.append(DecodeState5.current);
                DecodeState5.previous = DecodeState5.current;
                DecodeState5.count = 1;

                while (DecodeState5.count < width) {
                    if (byteTable != null) {
                        byte value = byteTable[DecodeState5.position--];
                        // Table entries are deltas: each char is the previous char plus the entry,
                        // after adding shift, narrowing to byte and XORing with mask.
                        DecodeState5.current = (char) (DecodeState5.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = shortTable[DecodeState5.position--];
                        DecodeState5.current = (char) (DecodeState5.previous + ((short) (value + shift) ^ mask));
                    }

                    builder.append(DecodeState5.current);
                    DecodeState5.previous = DecodeState5.current;
                    DecodeState5.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
