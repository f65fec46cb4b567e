/*
 * Converts Date values to and from string tokens for one of three date classes. Writing always
 * uses the first format in the list. Reading tries each format in order, falls back to DateParser,
 * then builds the configured class from the parsed time. The format list is used under its own
 * lock in both directions because DateFormat instances keep mutable parsing state.
 */
package util.json2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.crypto.date.DateParser;
import util.crypto.error.ValueWriter;
import util.crypto.error.Reader2;
import util.crypto.error.Token2;
import util.crypto.support.DateFormats;
import util.crypto.support.Platform;
import util.crypto.text.StringCipher;

/**
   * This Type Adapter helps facilitate the use of {@link Date} and {@link DateFormat}
   * classes by writing them out in the given DateTime format.
   */

final class DateTypeAdapter extends ValueAdapter {
	/**
	 * Key mixed into every char that decode restores.
	 */
	private static long stringKey = 8008077299230557282L;
	/**
	 * Index 0 holds the US-locale format used by write and toString, and later entries only widen
	 * parsing.
	 */
	private final List<DateFormat> formats = new ArrayList<DateFormat>();
	/**
	 * One of the three classes that checkType admits; read uses it to choose which class to
	 * return.
	 */
	private final Class<? extends Date> type;

	DateTypeAdapter(Class<? extends Date> type, String dateTimePattern) {
		this.type = checkType(type);
		formats.add(new SimpleDateFormat(dateTimePattern, Locale.US));
		
		// With a US default locale, a second format would only repeat the same parse attempt.
		if(!Locale.getDefault().equals(Locale.US)) {
			formats.add(new SimpleDateFormat(dateTimePattern));
		}		
	}
  
	public DateTypeAdapter(Class<? extends Date> type, int dateStyle, int timeStyle) {
    	this.type= checkType(type);
    	formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
    	if(!Locale.getDefault().equals(Locale.US)) {
      		formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    	}
    	
	    // Adds a third, style-based format from DateFormats when Platform requests it.
	    if (Platform.needsExtraDateFormat()) {
	      formats.add(DateFormats.forStyles(dateStyle, timeStyle));
	    }
  	}
	
  /**
   * Verifies that {@code type} is an acceptable date-like class. Returns the
   * type if it is, otherwise throws an IllegalArgumentException.
   */
	private static Class<? extends Date> checkType(Class<? extends Date> type) { 
		// Classes are compared exactly, so a subclass of Timestamp or of Date is rejected as well.
		// The message joins decoded text pieces with the four class names.
		if (type != Date.class && type != java.sql.Date.class && type != Timestamp.class) {
			throw new IllegalArgumentException(
		        decode("", (byte) KeyEvent.getModifierMetaStateMask() + 1).intern() + Date.class
		        + decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern() + Timestamp.class
		        + decode("", Color.blue(0)).intern() + java.sql.Date.class
		        + decode("", View.resolveSize(0, 0)).intern() + type);
			
		}
		return type;
	}	
	
	private Date parse(String date) {  
		// Uses the same lock as write, because SimpleDateFormat must not be used by two threads at
		// once.
		synchronized (formats) {
			//Try the specified date formats
			for(DateFormat dateFormat : formats) {
				try {
					// The first format that parses wins. A ParseException is swallowed so that the
					// next format gets a try.
					return dateFormat.parse(date);
					
				} catch (ParseException ignore) {
					
				}
			}
		
			//Fall back to the shared date parser
			try {
				// Only reached after every format has failed. A failure here is rethrown as
				// SyntaxException carrying the input text.
				return DateParser.parse(date, new ParsePosition(0));
				
			} catch (ParseException e) {
				throw new SyntaxException(date, e);
				
			}
		}
	}

	@Override
	public void write(ValueWriter out, Object value) throws IOException {
		// A null value passes the cast and is written as a null token. A value that is not a Date
		// throws ClassCastException here.
		Date dateToWrite = (Date) value;
 		if (dateToWrite == null) {
			out.writeNull();
			return;
		}
		
		synchronized (formats) {
		  // Output always follows the US-locale format, whatever the default locale is.
		  String dateFormatAsString = formats.get(0).format(dateToWrite);
		  out.writeString(dateFormatAsString);
		}
		
	}
  
	@Override
	public Object read(Reader2 in) throws IOException {
		// The null token is consumed so the reader moves past it before null is returned.
		if(in.peekToken() == Token2.NULL) {
			in.readNull();
			return null;
		}
      
		Date date = parse(in.readString());
      	
  		if (type == Date.class) {
  			return date;
		}
  		
  		else if (type == Timestamp.class) {
  			// Both subtypes are rebuilt from epoch milliseconds, so nothing finer than a
  			// millisecond is carried over.
  			return new Timestamp(date.getTime());
		}
  		
  		else if (type == java.sql.Date.class) {
  			return new java.sql.Date(date.getTime());
		}
		else {
			//checkType only admits the three types above
			throw new AssertionError();
		}	
	}

	@Override
	public String toString() {
	// Describes the writing format: its pattern for a SimpleDateFormat, otherwise its class name,
	// closed with ')'.
	DateFormat dateFormat = formats.get(0);
	  if(dateFormat instanceof SimpleDateFormat) {
	    return decode("", -1 - TextUtils.lastIndexOf("", '0', 0)).intern() + ((SimpleDateFormat) dateFormat).toPattern() + ')';
		}
		
		else {
			return decode("", KeyEvent.keyCodeFromString("")).intern() + dateFormat.getClass().getSimpleName() + ')';
		}
	}

	// Decodes an encoded literal; the first four chars seed the rest and are dropped
	private static String decode(String encoded, int offset) {
		// A null input passes a null array to StringCipher.prepare.
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		String decoded;
		// The lock guards StringCipher's static index and offset fields, which every caller of
		// this loop shares.
		synchronized (StringCipher.LOCK) {
			char[] prepared = StringCipher.prepare(stringKey, chars, offset);
			// The first four chars are the seed and stay unchanged.
			StringCipher.index = 4;
			while (StringCipher.index < prepared.length) {
				StringCipher.offset = StringCipher.index - 4;
				// Each char is XORed with seed char index % 4 and with (index - 4) * stringKey cut
				// to 16 bits. At index 5 that is seed char 1 and the low 16 bits of stringKey.
				prepared[StringCipher.index] = (char) (int) (prepared[StringCipher.index]
						^ prepared[StringCipher.index % 4] ^ StringCipher.offset * stringKey);
				StringCipher.index++;
			}
			// Drops the four seed chars, so prepared must hold at least four.
			decoded = new String(prepared, 4, prepared.length - 4);
		}
		return decoded;
	}
}
