/*
 * Fills the public static String fields below with text rebuilt at class load, so readers get the
 * strings only after the static block has run. The static block first calls initTables, which sets
 * the tables, offsets and mode flags that both decoders read. It then passes each field's keys to
 * decodeString or decodeFromTable and interns the result. Each decoder holds the lock of its own
 * helper class, DecodeState4 or DecodeState5, while it works, because it keeps its loop index,
 * length and running character in that class's shared static fields. Every key is an integer
 * literal combined with the result of a platform call.
 */
package util.stringdecode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.crypto4.DecodeState4;
import util.crypto4.DecodeState5;

// Decodes the class's obfuscated string constants at class initialization
public final class StringDecoder {
	/**
	 * Read once, at the end of the static block, to pick the branch of the final check; no shown
	 * code writes it.
	 */
	private static int counter = 1;
	// Decoded string constants
	public static String decodedConst01, decodedConst02, decodedConst03, decodedConst04, decodedConst05,
			decodedConst06, decodedConst07, decodedConst08, decodedConst09, decodedConst10,
			decodedConst11, decodedConst12, decodedConst13, decodedConst14, decodedConst15,
			decodedConst16, decodedConst17, decodedConst18, decodedConst19, decodedConst20,
			decodedConst21, decodedConst22, decodedConst23, decodedConst24, decodedConst25,
			decodedConst26, decodedConst27, decodedConst28, decodedConst29, decodedConst30,
			decodedConst31, decodedConst32, decodedConst33, decodedConst34, decodedConst35,
			decodedConst36, decodedConst37, decodedConst38, decodedConst39, decodedConst40,
			decodedConst41, decodedConst42, decodedConst43, decodedConst44, decodedConst45,
			decodedConst46, decodedConst47, decodedConst48, decodedConst49, decodedConst50,
			decodedConst51, decodedConst52, decodedConst53, decodedConst54, decodedConst55,
			decodedConst56, decodedConst57, decodedConst58, decodedConst59, decodedConst60,
			decodedConst61, decodedConst62, decodedConst63, decodedConst64, decodedConst65,
			decodedConst66, decodedConst67, decodedConst68, decodedConst69, decodedConst70,
			decodedConst71, decodedConst72, decodedConst73, decodedConst74, decodedConst75,
			decodedConst76, decodedConst77, decodedConst78, decodedConst79, decodedConst80,
			decodedConst81, decodedConst82, decodedConst83, decodedConst84, decodedConst85,
			decodedConst86, decodedConst87, decodedConst88, decodedConst89, decodedConst90,
			decodedConst91;
	/**
	 * Set once in the static block to (counter + 43) % 128, which is 44 while counter is 1.
	 */
	private static int counterState;
	/**
	 * Lookup table for decodeString: each output character is one entry of this table minus
	 * charOffset.
	 */
	private static char[] charTable;
	/**
	 * Subtracted from every charTable entry that decodeString reads, so table entries can sit
	 * above the char range before the result is cast back to char.
	 */
	private static int charOffset;
	/**
	 * Pick decodeString's input: bytesMode is tested first and wins when true, and charsMode is
	 * checked only when bytesMode is false; if both are false the int[] argument is used.
	 */
	private static boolean bytesMode, charsMode;
	/**
	 * Delta table for decodeFromTable; when it is non-null it is always used in preference to
	 * shortTable, both for stored lengths and for character deltas.
	 */
	private static byte[] byteTable;
	/**
	 * baseChar plus a call's key3 gives the first character of a decodeFromTable result, and
	 * tableIndex plus key4 gives the table position where that string's entries start.
	 */
	private static int baseChar, tableIndex;
	/**
	 * 16-bit form of the delta table, read only when byteTable is null; no shown code assigns it.
	 */
	private static short[] shortTable;
	/**
	 * Added to origLen to get the real length, and to a stored length entry, so callers can pass
	 * small or negative lengths.
	 */
	private static int baseOffset;

	static {
		// Must run before any decode call, because both decoders read the tables, offsets and
		// flags that it sets; moving it lower would decode against null or zero state.
		initTables();
		// Each decodeString call here passes only a byte-key string and an int key, with the char
		// and int[] keys null; the flags set by initTables send it down the byte-key path.
		// intern() makes equal decoded strings share one instance.
		decodedConst01 = decodeString(null, 127 + TextUtils.getTrimmedLength(""), null, "").intern();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		// The nested conditional is a sign test giving -1, 0 or 1, so this key is 126 minus the
		// sign of the packed position; the same pattern recurs for clock readings and floats
		// throughout the block.
		decodedConst02 = decodeString(null, 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), null, "").intern();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		long uptimeMillis = SystemClock.uptimeMillis();
		// decodeFromTable takes key1 as a short, key2 as a byte, then key3, key4 and origLen as
		// ints; the casts truncate the computed values to 16 and 8 bits before the call.
		decodedConst03 = decodeFromTable((short) (104 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), (byte) (-102 - View.resolveSizeAndState(0, 0, 0)), ExpandableListView.getPackedPositionGroup(0L) - 1334372568, (ViewConfiguration.getDoubleTapTimeout() >> 16) - 1527074729, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 105).intern();
		float maxVolume = AudioTrack.getMaxVolume();
		long uptimeMillis1 = SystemClock.uptimeMillis();
		decodedConst04 = decodeFromTable((short) (17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 119), -1334372567 - TextUtils.getTrimmedLength(""), -1527074719 - (ViewConfiguration.getEdgeSlop() >> 16), -99 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1)).intern();
		float minVolume = AudioTrack.getMinVolume();
		float complexToFloat = TypedValue.complexToFloat(0);
		decodedConst05 = decodeFromTable((short) (TextUtils.lastIndexOf("", '0', 0, 0) - 120), (byte) (10 - TextUtils.lastIndexOf("", '0', 0, 0)), (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1334372565, View.resolveSize(0, 0) - 1527074705, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 101).intern();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
		decodedConst06 = decodeFromTable((short) (-29 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), (byte) (126 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1334372565, -1527074692 - (KeyEvent.getMaxKeyCode() >> 16), -95 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1)).intern();
		decodedConst07 = decodeString(null, 127 + KeyEvent.keyCodeFromString(""), null, "").intern();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		decodedConst08 = decodeFromTable((short) (4 + ExpandableListView.getPackedPositionChild(0L)), (byte) (16777182 + Color.rgb(0, 0, 0)), (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1334372566, -1527074674 - View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getJumpTapTimeout() >> 16) - 100).intern();
		long uptimeMillis2 = SystemClock.uptimeMillis();
		float scrollFriction = ViewConfiguration.getScrollFriction();
		decodedConst09 = decodeFromTable((short) ((uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1) - 128), (byte) (TextUtils.indexOf("", '0', 0) - 22), -1334372566 - MotionEvent.axisFromString(""), (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1527074661, -102 - ExpandableListView.getPackedPositionChild(0L)).intern();
		float length = PointF.length(0.0F, 0.0F);
		float scrollFriction1 = ViewConfiguration.getScrollFriction();
		decodedConst10 = decodeFromTable((short) (-69 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), (byte) (-15 - (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1)), -1334372565 - TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1527074647, -108 - TextUtils.lastIndexOf("", '0')).intern();
		decodedConst11 = decodeFromTable((short) (107 - TextUtils.lastIndexOf("", '0', 0)), (byte) (91 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), -1334372565 - View.MeasureSpec.getSize(0), View.MeasureSpec.getSize(0) - 1527074640, -104 - ExpandableListView.getPackedPositionType(0L)).intern();
		decodedConst12 = decodeString(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, "").intern();
		long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
		decodedConst13 = decodeFromTable((short) (View.resolveSizeAndState(0, 0, 0) + 109), (byte) ((elapsedRealtimeNanos2 < 0L ? -1 : elapsedRealtimeNanos2 == 0L ? 0 : 1) + 126), (ViewConfiguration.getJumpTapTimeout() >> 16) - 1334372565, TextUtils.indexOf("", '0', 0, 0) - 1527074629, -104 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
		decodedConst14 = decodeString(null, 126 - ExpandableListView.getPackedPositionChild(0L), null, "").intern();
		decodedConst15 = decodeString(null, 127 - Color.blue(0), null, "").intern();
		decodedConst16 = decodeString(null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null, "").intern();
		long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
		decodedConst17 = decodeFromTable((short) ((ViewConfiguration.getPressedStateDuration() >> 16) - 96), (byte) ((packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) - 62), Gravity.getAbsoluteGravity(0, 0) - 1334372560, -1527074620 - (ViewConfiguration.getWindowTouchSlop() >> 8), Color.green(0) - 111).intern();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		decodedConst18 = decodeString(null, 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), null, "").intern();
		long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
		decodedConst19 = decodeFromTable((short) (AndroidCharacter.getMirror('0') - 45), (byte) (-63 - View.getDefaultSize(0, 0)), -1334372553 - (android.os.Process.myTid() >> 22), -1527074616 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1), (ViewConfiguration.getPressedStateDuration() >> 16) - 107).intern();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// Unlike the other sign tests, this one compares the thread time with -1 instead of 0, so
		// a reading of 0 counts as greater and yields 1.
		decodedConst20 = decodeString(null, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 126, null, "").intern();
		float complexToFloat1 = TypedValue.complexToFloat(0);
		decodedConst21 = decodeString(null, 127 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1), null, "").intern();
		float complexToFloat2 = TypedValue.complexToFloat(0);
		long uptimeMillis3 = SystemClock.uptimeMillis();
		decodedConst22 = decodeFromTable((short) (44 + Drawable.resolveOpacity(0, 0)), (byte) (-16 - (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1)), -1334372553 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), -1527074610 - (ViewConfiguration.getPressedStateDuration() >> 16), (uptimeMillis3 < 0L ? -1 : uptimeMillis3 == 0L ? 0 : 1) - 111).intern();
		long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
		decodedConst23 = decodeFromTable((short) (97 - (ViewConfiguration.getEdgeSlop() >> 16)), (byte) (84 - (KeyEvent.getMaxKeyCode() >> 16)), (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) - 1334372565, AndroidCharacter.getMirror('0') - 1527074654, (android.os.Process.myTid() >> 22) - 104).intern();
		decodedConst24 = decodeString(null, android.os.Process.getGidForName("") + 128, null, "").intern();
		decodedConst25 = decodeString(null, Color.blue(0) + 127, null, "").intern();
		long elapsedRealtime1 = SystemClock.elapsedRealtime();
		decodedConst26 = decodeFromTable((short) (-46 - TextUtils.indexOf("", '0', 0, 0)), (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 104), -1334372565 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), KeyEvent.normalizeMetaState(0) - 1527074596, -96 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1)).intern();
		long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
		decodedConst27 = decodeFromTable((short) (84 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), (byte) (-4 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1)), -1334372568 - (ViewConfiguration.getWindowTouchSlop() >> 8), (ViewConfiguration.getPressedStateDuration() >> 16) - 1527074579, -108 - TextUtils.indexOf("", "")).intern();
		decodedConst28 = decodeFromTable((short) (View.combineMeasuredStates(0, 0) - 74), (byte) (KeyEvent.getDeadChar(0, 0) - 61), -1334372565 - Color.alpha(0), -1527074573 - TextUtils.indexOf("", "", 0), -104 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
		decodedConst29 = decodeString(null, TextUtils.indexOf("", '0') + 128, null, "").intern();
		long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
		decodedConst30 = decodeString(null, 126 - (packedPositionForChild2 < 0L ? -1 : packedPositionForChild2 == 0L ? 0 : 1), null, "").intern();
		decodedConst31 = decodeString(null, 126 - TextUtils.lastIndexOf("", '0', 0), null, "").intern();
		decodedConst32 = decodeFromTable((short) (-39 - View.MeasureSpec.makeMeasureSpec(0, 0)), (byte) (ImageFormat.getBitsPerPixel(0) - 5), TextUtils.lastIndexOf("", '0', 0, 0) - 1334372564, -1527074563 - TextUtils.indexOf("", "", 0), -103 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();
		decodedConst33 = decodeString(null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, null, "").intern();
		decodedConst34 = decodeString(null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, "").intern();
		decodedConst35 = decodeFromTable((short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 22), (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 105), -1334372569 - TextUtils.getTrimmedLength(""), -1527074552 - ExpandableListView.getPackedPositionGroup(0L), -110 - View.resolveSize(0, 0)).intern();
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		long uptimeMillis4 = SystemClock.uptimeMillis();
		decodedConst36 = decodeFromTable((short) ((ViewConfiguration.getPressedStateDuration() >> 16) - 11), (byte) (-110 - TextUtils.indexOf("", "", 0)), -1334372569 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), -1527074547 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), (uptimeMillis4 < 0L ? -1 : uptimeMillis4 == 0L ? 0 : 1) - 111).intern();
		decodedConst37 = decodeFromTable((short) (28 - TextUtils.indexOf("", '0')), (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 47), -1334372569 - View.resolveSize(0, 0), ImageFormat.getBitsPerPixel(0) - 1527074543, -105 - TextUtils.lastIndexOf("", '0', 0)).intern();
		// Casting the modifier mask to byte keeps only its low 8 bits, sign-extended, before 106
		// is subtracted.
		decodedConst38 = decodeFromTable((short) (-39 - (ViewConfiguration.getFadingEdgeLength() >> 16)), (byte) (45 - (ViewConfiguration.getScrollBarSize() >> 8)), (android.os.Process.getThreadPriority(0) + 20 >> 6) - 1334372567, (ViewConfiguration.getJumpTapTimeout() >> 16) - 1527074534, (byte) KeyEvent.getModifierMetaStateMask() - 106).intern();
		decodedConst39 = decodeString(null, android.os.Process.getGidForName("") + 128, null, "").intern();
		decodedConst40 = decodeString(null, ExpandableListView.getPackedPositionType(0L) + 127, null, "").intern();
		decodedConst41 = decodeString(null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, null, "").intern();
		long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
		decodedConst42 = decodeFromTable((short) ((packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1) - 11), (byte) (-36 - TextUtils.lastIndexOf("", '0', 0)), -1334372562 - MotionEvent.axisFromString(""), TextUtils.getCapsMode("", 0, 0) - 1527074527, (ViewConfiguration.getFadingEdgeLength() >> 16) - 109).intern();
		long uptimeMillis5 = SystemClock.uptimeMillis();
		float complexToFloat3 = TypedValue.complexToFloat(0);
		decodedConst43 = decodeFromTable((short) (TextUtils.lastIndexOf("", '0', 0) + 111), (byte) (16777150 + Color.rgb(0, 0, 0)), -1334372556 - TextUtils.getTrimmedLength(""), -1527074521 - (uptimeMillis5 < 0L ? -1 : uptimeMillis5 == 0L ? 0 : 1), (complexToFloat3 > 0.0F ? 1 : complexToFloat3 == 0.0F ? 0 : -1) - 112).intern();
		decodedConst44 = decodeString(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "").intern();
		decodedConst45 = decodeFromTable((short) (19 - View.resolveSizeAndState(0, 0, 0)), (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 1), -1334372554 - KeyEvent.getDeadChar(0, 0), KeyEvent.getDeadChar(0, 0) - 1527074520, (ViewConfiguration.getScrollBarSize() >> 8) - 109).intern();
		decodedConst46 = decodeFromTable((short) (TextUtils.getCapsMode("", 0, 0) - 93), (byte) (ExpandableListView.getPackedPositionType(0L) - 42), -1334372554 - View.MeasureSpec.getMode(0), -1527074515 - (ViewConfiguration.getKeyRepeatDelay() >> 16), -108 - KeyEvent.getDeadChar(0, 0)).intern();
		decodedConst47 = decodeString(null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, "").intern();
		decodedConst48 = decodeString(null, TextUtils.lastIndexOf("", '0') + 128, null, "").intern();
		float scrollFriction2 = ViewConfiguration.getScrollFriction();
		decodedConst49 = decodeFromTable((short) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 118), (byte) ((ViewConfiguration.getTapTimeout() >> 16) - 74), Drawable.resolveOpacity(0, 0) - 1334372571, -1527074508 - (scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1), Color.argb(0, 0, 0, 0) - 78).intern();
		decodedConst50 = decodeString(null, 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, "").intern();
		decodedConst51 = decodeString(null, (byte) KeyEvent.getModifierMetaStateMask() + 128, null, "").intern();
		float minVolume1 = AudioTrack.getMinVolume();
		decodedConst52 = decodeFromTable((short) (-7 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), (byte) (-100 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1)), View.combineMeasuredStates(0, 0) - 1334372563, -1527074473 - (android.os.Process.myPid() >> 22), Color.red(0) - 96).intern();
		float length1 = PointF.length(0.0F, 0.0F);
		long uptimeMillis6 = SystemClock.uptimeMillis();
		decodedConst53 = decodeFromTable((short) (100 + KeyEvent.normalizeMetaState(0)), (byte) (104 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1)), TextUtils.getOffsetBefore("", 0) - 1334372565, View.resolveSize(0, 0) - 1527074455, -86 - (uptimeMillis6 < 0L ? -1 : uptimeMillis6 == 0L ? 0 : 1)).intern();
		decodedConst54 = decodeString(null, View.resolveSize(0, 0) + 127, null, "").intern();
		long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
		float maxVolume1 = AudioTrack.getMaxVolume();
		decodedConst55 = decodeFromTable((short) (-37 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1)), (byte) (8 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1)), -1334372572 - TextUtils.lastIndexOf("", '0'), TextUtils.indexOf("", '0', 0) - 1527074427, -110 - ExpandableListView.getPackedPositionChild(0L)).intern();
		decodedConst56 = decodeFromTable((short) ((ViewConfiguration.getDoubleTapTimeout() >> 16) - 112), (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 14), -1334372569 - (android.os.Process.getThreadPriority(0) + 20 >> 6), KeyEvent.getDeadChar(0, 0) - 1527074423, -107 - TextUtils.getTrimmedLength("")).intern();
		decodedConst57 = decodeString(null, 127 - Color.argb(0, 0, 0, 0), null, "").intern();
		long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
		long elapsedRealtime2 = SystemClock.elapsedRealtime();
		decodedConst58 = decodeFromTable((short) (Color.argb(0, 0, 0, 0) + 96), (byte) ((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) - 24), -1334372562 - (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1), -1527074416 - Color.blue(0), TextUtils.getOffsetBefore("", 0) - 107).intern();
		decodedConst59 = decodeString(null, View.MeasureSpec.getMode(0) + 127, null, "").intern();
		decodedConst60 = decodeString(null, 127 - (ViewConfiguration.getTapTimeout() >> 16), null, "").intern();
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		decodedConst61 = decodeString(null, 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), null, "").intern();
		decodedConst62 = decodeFromTable((short) (76 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), (byte) (-32 - TextUtils.indexOf("", '0', 0, 0)), (android.os.Process.myPid() >> 22) - 1334372552, -1527074409 - Color.argb(0, 0, 0, 0), -108 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
		decodedConst63 = decodeString(null, Drawable.resolveOpacity(0, 0) + 127, null, "").intern();
		float minVolume2 = AudioTrack.getMinVolume();
		decodedConst64 = decodeFromTable((short) (Gravity.getAbsoluteGravity(0, 0) - 118), (byte) (-89 - TextUtils.indexOf("", '0', 0)), -1334372566 - TextUtils.lastIndexOf("", '0'), -1527074403 - (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1), -105 - TextUtils.indexOf("", '0', 0, 0)).intern();
		decodedConst65 = decodeFromTable((short) (Color.alpha(0) + 118), (byte) (KeyEvent.normalizeMetaState(0) + 107), MotionEvent.axisFromString("") - 1334372562, -1527074393 - (ViewConfiguration.getKeyRepeatDelay() >> 16), -107 - TextUtils.indexOf("", "")).intern();
		decodedConst66 = decodeString(null, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127, null, "").intern();
		decodedConst67 = decodeFromTable((short) (19 - ExpandableListView.getPackedPositionChild(0L)), (byte) (83 - (ViewConfiguration.getFadingEdgeLength() >> 16)), -1334372553 - Color.green(0), (android.os.Process.myPid() >> 22) - 1527074386, -111 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
		decodedConst68 = decodeString(null, MotionEvent.axisFromString("") + 128, null, "").intern();
		float complexToFloat4 = TypedValue.complexToFloat(0);
		long uptimeMillis7 = SystemClock.uptimeMillis();
		decodedConst69 = decodeFromTable((short) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 109), (byte) (102 - TextUtils.getOffsetBefore("", 0)), -1334372553 - (complexToFloat4 > 0.0F ? 1 : complexToFloat4 == 0.0F ? 0 : -1), (android.os.Process.myTid() >> 22) - 1527074383, -70 - (uptimeMillis7 < 0L ? -1 : uptimeMillis7 == 0L ? 0 : 1)).intern();
		float length2 = PointF.length(0.0F, 0.0F);
		decodedConst70 = decodeString(null, 127 - (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1), null, "").intern();
		decodedConst71 = decodeString(null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), null, "").intern();
		decodedConst72 = decodeString(null, (ViewConfiguration.getTouchSlop() >> 8) + 127, null, "").intern();
		long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
		decodedConst73 = decodeString(null, (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1) + 126, null, "").intern();
		decodedConst74 = decodeString(null, 126 - TextUtils.lastIndexOf("", '0'), null, "").intern();
		// Color.rgb(0, 0, 0) packs full alpha into the top byte, giving 0xFF000000, which is
		// -16777216, so this key works out to 16777343 - 16777216 = 127.
		decodedConst75 = decodeString(null, 16777343 + Color.rgb(0, 0, 0), null, "").intern();
		long globalActionKeyTimeout3 = ViewConfiguration.getGlobalActionKeyTimeout();
		decodedConst76 = decodeFromTable((short) ((android.os.Process.myPid() >> 22) + 120), (byte) (Color.red(0) + 5), -1334372562 - View.getDefaultSize(0, 0), -1527074339 - (globalActionKeyTimeout3 < 0L ? -1 : globalActionKeyTimeout3 == 0L ? 0 : 1), -83 - Color.alpha(0)).intern();
		decodedConst77 = decodeString(null, 127 - Gravity.getAbsoluteGravity(0, 0), null, "").intern();
		decodedConst78 = decodeString(null, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127, null, "").intern();
		long elapsedRealtime3 = SystemClock.elapsedRealtime();
		long uptimeMillis8 = SystemClock.uptimeMillis();
		float minVolume3 = AudioTrack.getMinVolume();
		decodedConst79 = decodeFromTable((short) (38 - TextUtils.lastIndexOf("", '0')), (byte) (121 - TextUtils.lastIndexOf("", '0', 0, 0)), (elapsedRealtime3 < 0L ? -1 : elapsedRealtime3 == 0L ? 0 : 1) - 1334372558, -1527074308 - (uptimeMillis8 < 0L ? -1 : uptimeMillis8 == 0L ? 0 : 1), (minVolume3 > 0.0F ? 1 : minVolume3 == 0.0F ? 0 : -1) - 96).intern();
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		decodedConst80 = decodeFromTable((short) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 110), (byte) ((ViewConfiguration.getEdgeSlop() >> 16) - 66), (ViewConfiguration.getPressedStateDuration() >> 16) - 1334372556, TextUtils.indexOf("", "", 0) - 1527074522, -112 - ExpandableListView.getPackedPositionGroup(0L)).intern();
		decodedConst81 = decodeString(null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, null, "").intern();
		float maxVolume2 = AudioTrack.getMaxVolume();
		decodedConst82 = decodeFromTable((short) (ExpandableListView.getPackedPositionGroup(0L) + 75), (byte) (-87 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), (ViewConfiguration.getJumpTapTimeout() >> 16) - 1334372557, -1527074290 - (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1), 16777104 + Color.rgb(0, 0, 0)).intern();
		decodedConst83 = decodeString(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern();
		long elapsedRealtime4 = SystemClock.elapsedRealtime();
		decodedConst84 = decodeString(null, 128 - (elapsedRealtime4 < 0L ? -1 : elapsedRealtime4 == 0L ? 0 : 1), null, "").intern();
		float length3 = PointF.length(0.0F, 0.0F);
		decodedConst85 = decodeFromTable((short) (10 - KeyEvent.keyCodeFromString("")), (byte) (89 - TextUtils.indexOf("", '0')), (length3 > 0.0F ? 1 : length3 == 0.0F ? 0 : -1) - 1334372565, TextUtils.indexOf("", '0', 0, 0) - 1527074288, -103 - Color.green(0)).intern();
		long zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout();
		long packedPositionForGroup3 = ExpandableListView.getPackedPositionForGroup(0);
		long packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0);
		float minVolume4 = AudioTrack.getMinVolume();
		decodedConst86 = decodeFromTable((short) (12 - (zoomControlsTimeout3 < 0L ? -1 : zoomControlsTimeout3 == 0L ? 0 : 1)), (byte) ((packedPositionForGroup3 < 0L ? -1 : packedPositionForGroup3 == 0L ? 0 : 1) - 78), -1334372558 - TextUtils.indexOf("", '0', 0, 0), (packedPositionForChild3 < 0L ? -1 : packedPositionForChild3 == 0L ? 0 : 1) - 1527074277, -103 - (minVolume4 > 0.0F ? 1 : minVolume4 == 0.0F ? 0 : -1)).intern();
		decodedConst87 = decodeString(null, 16777343 + Color.rgb(0, 0, 0), null, "").intern();
		float scrollFriction3 = ViewConfiguration.getScrollFriction();
		decodedConst88 = decodeFromTable((short) (TextUtils.lastIndexOf("", '0', 0) + 93), (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) - 95), (scrollFriction3 > 0.0F ? 1 : scrollFriction3 == 0.0F ? 0 : -1) - 1334372558, -1527074268 - TextUtils.indexOf("", '0'), (ViewConfiguration.getFadingEdgeLength() >> 16) - 102).intern();
		decodedConst89 = decodeString(null, 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), null, "").intern();
		decodedConst90 = decodeString(null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, null, "").intern();
		// The last field is assigned before the check below, so all 91 fields are already set if
		// that branch throws.
		decodedConst91 = decodeString(null, ExpandableListView.getPackedPositionGroup(0L) + 127, null, "").intern();
		// Opaque predicate: counter starts at 1, so the branch is not taken
		int next = counter + 43;
		// Stores the remainder mod 128 for later use, while the parity test below uses the
		// unreduced sum.
		counterState = next % 128;
		// With counter at 1 the sum is 44, which is even, so the block is skipped and class
		// initialization finishes normally.
		if (next % 2 != 0) {
			((StringDecoder) null).hashCode();
			// Reached only on an odd sum; the call on a null reference throws NullPointerException
			// first, so this throw only ends the block for the compiler.
			throw null;
		}
	}

	// Decodes a string by reversed lookup into the char table
	private static String decodeString(String charArrayKey, int xorKey, int[] charIndices, String byteArrayKey) {
		// The try is needed because String.getBytes(String) declares the checked
		// UnsupportedEncodingException; the catch rethrows it and anything else unchanged.
		try {
			// Only the input chosen by the flags is read; the other inputs may be null, because
			// the selected branch never touches them.
			byte[] byteArray = byteArrayKey != null ? byteArrayKey.getBytes("") : null;
			char[] charKey = charArrayKey != null ? charArrayKey.toCharArray() : null;
			// The loop index and length live in static fields of DecodeState4, not in locals, so
			// two threads decoding at once would overwrite each other's counters without this
			// lock.
			synchronized(DecodeState4.lock) {
				// The table and offset are copied into locals once, under the lock, and every
				// character of this call is decoded against that single pair.
				char[] table = charTable; int offset = charOffset;
				char[] result;
				if (bytesMode) {
					// Reads the key bytes in reverse: output position i takes byte length-1-i,
					// adds the int key to get a table index, and subtracts offset. For example a
					// byte -3 with key 127 reads table[124], and an entry of 300 with offset 256
					// gives the char 44. Java bytes are signed, so the int key also has to shift
					// negative bytes into the table's index range.
					result = new char[DecodeState4.length = byteArray.length]; for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) result[DecodeState4.index] = (char)(table[byteArray[DecodeState4.length - 1 - DecodeState4.index] + xorKey] - offset);
				} else if (charsMode) {
					// Same reversed lookup for a char[] key, except that the int key is subtracted
					// from each character's code instead of added.
					result = new char[DecodeState4.length = charKey.length]; for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) result[DecodeState4.index] = (char) (table[charKey[DecodeState4.length - 1 - DecodeState4.index] - xorKey] - offset);
				} else {
					// Same reversed lookup for the int[] key, again subtracting the int key to
					// form each table index.
					result = new char[DecodeState4.length = charIndices.length]; for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index++) result[DecodeState4.index] = (char) (table[charIndices[DecodeState4.length - 1 - DecodeState4.index] - xorKey] - offset);
				}
				// Built while the lock is still held, so the array is complete before the string
				// is made and the lock is released.
				return new String(result);
			}
		} catch (Throwable thrown) {
			// sneakyThrow itself throws; writing throw here only tells the compiler that the
			// method cannot fall through without returning.
			throw sneakyThrow(thrown);
		}
	}

	// Decodes a string as running sums of key-adjusted table entries
	private static String decodeFromTable(short key1, byte key2, int key3, int key4, int origLen) {
		// All running state, including position, current, previous and count, is kept in
		// DecodeState5's static fields, so the lock keeps concurrent decodes from mixing
		// characters.
		synchronized(DecodeState5.lock) {
			StringBuilder sb = new StringBuilder();
			// The caller's origLen is biased by baseOffset; for example, with baseOffset 115 an
			// origLen of -105 gives 10 characters, and -116 gives -1.
			int length = origLen + baseOffset;
			boolean newBranch = length == -1;
			// A length of -1 means the real length is stored in the table
			int len = newBranch ? (byteTable != null ? (byte) (byteTable[tableIndex + key4] + baseOffset) : (short) (shortTable[tableIndex + key4] + baseOffset)) : length;
			// A length of zero or less, including a wrapped negative stored length, skips decoding
			// and returns an empty string.
			if (len > 0) {
				// Starts at the last entry and walks backward, since a string of len characters
				// uses len-1 deltas. With base = tableIndex + key4 and len 3, a stored length sits
				// at base and the deltas at base+2 and base+1, hence the extra 1; with an inline
				// length the deltas are at base+1 and base.
				DecodeState5.position = key4 + len - 2 + tableIndex + (newBranch ? 1 : 0);
				// The first character comes straight from baseChar + key3 and uses no table entry;
				// the cast keeps the low 16 bits of the sum.
				DecodeState5.current = (char)(baseChar + key3);
				sb.append(DecodeState5.current);
				DecodeState5.previous = DecodeState5.current;
				// The count starts at 1 because the first character is already appended, so the
				// loop below adds exactly len-1 more.
				DecodeState5.count = 1;
				while (DecodeState5.count < len) {
					if (byteTable != null) {
						// Each delta is the table byte plus key1, wrapped back to a signed byte
						// and XORed with key2, and it is added to the previous character. For
						// example, previous 100, entry 5 and key1 -3 give 2; with key2 0 the next
						// character is 102. The char cast wraps any sum outside 0 to 65535.
						DecodeState5.current = (char)(DecodeState5.previous + ((byte) (byteTable[DecodeState5.position--] + key1) ^ key2));
					} else {
						// Same step with 16-bit entries, wrapped to a signed short before the XOR
						// with key2.
						DecodeState5.current = (char)(DecodeState5.previous + ((short) (shortTable[DecodeState5.position--] + key1) ^ key2));
					}
					sb.append(DecodeState5.current);
					DecodeState5.previous = DecodeState5.current;
					DecodeState5.count++;
				}
			}
			// Returns an empty builder's result, an empty string, when len was zero or less.
			return sb.toString();
		}
	}

	// Initializes the decoder tables and mode flags
	static void initTables() {
		// The try covers the checked exception declared by getBytes(String) and rethrows it
		// unwrapped through sneakyThrow.
		try {
			// The offset that decodeString subtracts from every charTable entry it reads.
			charOffset = 256;
			charTable = new char[]{};
			// Both flags true means decodeString always takes its byte-key branch, since that
			// branch is tested first.
			bytesMode = true;
			charsMode = true;
			// Set high to cancel the large negative key3 values that the static block passes to
			// decodeFromTable, so that their sum fits back in the char range.
			baseChar = 1334372668;
			// Cancels the large negative key4 values in the same way, so that tableIndex + key4
			// becomes a small index into byteTable.
			tableIndex = 1527074729;
			// Bias added to every origLen and every stored length in decodeFromTable.
			baseOffset = 115;
			// A fresh 516-byte array receives the first 516 bytes of the encoded literal;
			// System.arraycopy throws IndexOutOfBoundsException if the source holds fewer bytes.
			byte[] bt = new byte[516];
			System.arraycopy("".getBytes(""), 0, bt, 0, 516);
			// Publishing a non-null byteTable makes decodeFromTable read bytes and never look at
			// shortTable.
			byteTable = bt;
		} catch (Throwable thrown) {
			// Any failure here propagates out of initTables and so out of the static initializer,
			// which fails class initialization for StringDecoder.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is, checked
		// or not, without being wrapped. T is inferred at each call site, which lets callers
		// rethrow checked exceptions without declaring them.
		throw (T) thrown;
	}
}
