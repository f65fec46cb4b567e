/*
 * An exception that logs on creation: the one-argument constructor logs the message under a tag
 * built by decode, while the two-argument one also appends another decoded piece and the cause's
 * stack trace. decode XORs entries of the UI_MODE_LAYOUT5 table with a position-based mask,
 * holding CryptoDecoder.lock because the loop index is a shared static field.
 */
package com.welrotec.mfs.mwsdk.exception;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.CryptoDecoder;

public class DeviceCVMException extends Exception {
	private static long mInsets6 = 4151928719992918772L;
	private static char[] UI_MODE_LAYOUT5 = {};

	public DeviceCVMException(String errorMessage) {
		super(errorMessage);
		String tag = decode(TextUtils.indexOf("", "", 0), View.resolveSize(0, 0) + 5, (char) (KeyEvent.getMaxKeyCode() >> 16));
		NativeLogger.error(tag.intern(), errorMessage);
	}

	public DeviceCVMException(String errorMessage, Throwable throwable) {
		super(errorMessage, throwable);
		String tag = decode(ViewConfiguration.getLongPressTimeout() >> 16, 5 - View.MeasureSpec.getMode(0), (char) (ImageFormat.getBitsPerPixel(0) + 1));
		NativeLogger.error(
				tag.intern(),
				errorMessage
						+ decode(TextUtils.getOffsetBefore("", 0) + 5, 1 - (android.os.Process.myTid() >> 22),
						(char) View.combineMeasuredStates(0, 0)).intern() + EventTracker.stackTraceOf(throwable));

	}

	// XORs table chars with a position-based key.
	private static String decode(int start, int length, char key) {
		String result;
		synchronized (CryptoDecoder.lock) {
			char[] chars = new char[length];
			CryptoDecoder.index = 0;
			while (CryptoDecoder.index < length) {
				// The mask is the index times mInsets6, XORed with key, then cut to 16 bits by the
				// char cast; at index 0 the product is 0, so the first char is just table[start]
				// XOR key.
				chars[CryptoDecoder.index] = (char) (int) (UI_MODE_LAYOUT5[CryptoDecoder.index + start] ^ CryptoDecoder.index * mInsets6 ^ key);
				CryptoDecoder.index++;
			}
			result = new String(chars);
		}
		return result;
	}
}
