/*
 * Reports the status of one digitized card through the SDK's DigitalizedCardStatus interface.
 * State, mode, counters, threshold and key come from the held CardInfo3, and the expiry date comes
 * from the CardStore record decoded with the card id and that key. getNumberOfPaymentsLeft chooses
 * a count or a limit by mode and may add one payment. needsReplenishment combines that figure with
 * the threshold and with isExpired, which delegates to isWithinDays. Every public method and the
 * constructor log through NativeLogger using strings built by decode, which reads the static
 * character table under DecodeState.lock.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import util.bytes.ByteUtils;
import util.charset.Encodings;
import util.log.NativeLogger;
import util.card2.CardStore;
import util.crypto4.DecodeState;

public class CardStatusImpl implements DigitalizedCardStatus {
	
	/**
	 * Source characters for decode, which copies slices of it. It is assigned once by initTable in
	 * the static initializer, before any decode call can run.
	 */
	private static char[] table;

	private static final String className;

	static {
		initTable();
		className = CardStatusImpl.class.getName();
	}

	/**
	 * Supplies state, mode, counters, threshold, key and the valid-days window for every status
	 * query.
	 */
	private final CardInfo3 c;
	/**
	 * The id's bytes are compared with the stored key and are also passed to
	 * CardStore.decodeRecord to find the card's record.
	 */
	private final String cardId;

	public CardStatusImpl(CardInfo3 c, String cardId) {
		NativeLogger.debug(decode(false, new int[] {}, "").intern(),
				decode(true, new int[] {}, "").intern());
		this.c = c;
		this.cardId = cardId;
	}

	@Override
	public DigitalizedCardState getState() {
		final String methodName = decode(false, new int[] {}, "").intern();
		final String blockName = decode(true, new int[] {}, "");
		NativeLogger.debug(methodName, blockName.intern());
		
		DigitalizedCardState state = c.getState();
		return state;
	}
	
	@Override
	public int getNumberOfPaymentsLeft() {
		final String methodName = decode(false, new int[] {}, "").intern();
		final String blockName = decode(false, new int[] {}, "");
		NativeLogger.debug(methodName, blockName.intern());
		
		int paymentsLeft = 0;

    // In DEFAULT mode the count is the answer and no extra payment is added. In any other mode the
    // limit is used as the starting figure.
    if (c.getMode() == CardAccount.DEFAULT) {
      paymentsLeft = c.getCount();
    } else {
      paymentsLeft = c.getLimit();
    }

		// one more payment is counted when the stored key belongs to this card
		if (c.getMode() != CardAccount.DEFAULT
				&& c.getRemaining() != 0) {
			try {
				if (false) {
					throw (InternalComponentException) null;
				}
				// The key is compared byte for byte with the card id encoded in Encodings.charset.
				// An empty key leaves the figure unchanged, and a match adds one, so a limit of 5
				// becomes 6.
				byte[] key = CardStore.store.readKey();
				byte[] identifier = cardId.getBytes(Encodings.charset);
				if (ByteUtils.isEmpty(key) == false) {
				  if (!(Arrays.equals(key, identifier))) {
				    // do nothing    
				  } else
				    paymentsLeft++;
        }
          
			} catch (InternalComponentException e) {
				// If reading the key fails, the exception is swallowed and the mode-based figure
				// is returned without the extra payment.
				e.getMessage();
			} 
			
		}

		return paymentsLeft;
	}

	@Override
	public boolean needsReplenishment() {
		final String methodName = decode(false, new int[] {}, "").intern();
		final String blockName = decode(true, new int[] {}, "");
		NativeLogger.debug(methodName, blockName.intern());

		boolean replenish = false;

		DigitalizedCardState state = c.getState();
		// A suspended card never needs replenishment, whatever its count or expiry.
		if (state == DigitalizedCardState.SUSPENDED) {
			return replenish;
		}

		// Check if there are payments left
		int remaining = getNumberOfPaymentsLeft();
		c.getThreshold();
		// Stock counts as low when the remaining payments are at or below the threshold. For
		// example, with a threshold of 3, a remaining count of 3 is low and a count of 4 is not.
		boolean lowStock = !(remaining > c.getThreshold());

		// Because || short-circuits, the expiry record is decoded and parsed only when stock is
		// not already low.
		if (lowStock == true
				|| isExpired() == true) {
			replenish = true;
		}

		return replenish;
	}

	@Override
	public String getExpiryDate() {
		final String methodName = decode(false, new int[] {}, "").intern();
		final String expiryName = decode(false, new int[] {}, "");
		NativeLogger.debug(methodName, expiryName.intern());

		// Stays null when no record exists or when decoding throws, so callers must handle a null
		// expiry.
		String expiry = null;
		try {
			CardRecord wallet = CardStore.decodeRecord(true, cardId.getBytes(), c.getKey());
			if (wallet != null) {
				expiry = wallet.getExpiry();
			}
			
		} catch (InternalComponentException e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
		return expiry;
	}

	// true when the card's expiry date lies within the configured number of days
	private boolean isExpired() {
		// Also stays false when the record is missing, decoding fails or the expiry text cannot be
		// parsed, so those cases never trigger replenishment through expiry.
		boolean valid = false;
		try {
			CardRecord record = CardStore.decodeRecord(true, cardId.getBytes(), c.getKey());
			if (record == null) {
				
			} else {
				try {
					valid = isWithinDays(record.getExpiry(), c.getValidDays());
				} catch (ParseException e) {
					e.getMessage();
				}
			}
			
		} catch (InternalComponentException e) {
			e.getMessage();
		}
		return valid;
	}
	
	/**
	 * Parses the expiry string with a fixed suffix appended, then compares the seconds until that
	 * moment with the day window in seconds. With days set to 30 the window is 2,592,000 s, so an
	 * expiry 10 days ahead (864,000 s) returns true. A past expiry gives a negative difference and
	 * also returns true.
	 */
	public static boolean isWithinDays(String expiry, long days) throws ParseException {
		final String msg = decode(false, new int[] {}, "").intern();
		final String msgs = decode(true, new int[] {}, "");
		NativeLogger.debug(msg, msgs.intern());

		SimpleDateFormat sdf = new SimpleDateFormat(decode(false, new int[] {}, "").intern(), Locale.US);
		Date exdate = sdf.parse(expiry + decode(true, new int[] {}, "").intern());

		long millis1 = exdate.getTime();
		Date today = new Date();
		long millis2 = today.getTime();
		double diff = (millis1 - millis2) / 1000.0;
		double valid = days * 24.0 * 60.0 * 60.0;
		if (diff <= valid) {
			return true;
		}
		return false;
	}
	
	// Decodes a slice of the character table into a string
	private static String decode(boolean reverse, int[] params, String mask) {
    try {
      byte[] enc = mask != null ? mask.getBytes("") : null;
      // The loop counter DecodeState.index is a shared static field, so the lock keeps concurrent
      // decode calls from corrupting each other's position.
      synchronized (DecodeState.lock) {
        
        // The params array must hold four values in this order: table offset, length,
        // per-character shift and left rotation.
        int offset = params[0];
        int len = params[1];
        int shift = params[2];
        int rotation = params[3];
        
        char[] str = new char[len];
        System.arraycopy(table, offset, str, 0, len);
        
        // With a mask, each character is doubled, plus one where the mask byte is 1, minus the
        // previously produced character. For example, 65 with mask 0 and prev 0 gives 130; then 66
        // with mask 1 gives 133 - 130 = 3.
        if (enc != null) {
          char[] dec = new char[len];
          DecodeState.index = 0;
          int prev = 0;
          
          while (DecodeState.index < len) {
            if (enc[DecodeState.index] != 1) {
              dec[DecodeState.index] = (char)((str[DecodeState.index]<<1)-prev);
            } else {
              dec[DecodeState.index] = (char)((str[DecodeState.index]<<1)+1-prev);
            }
            prev = dec[DecodeState.index];
            DecodeState.index++;
          }
          
          str = dec;
        }
        
        // Rotates left by rotation positions, so "abcde" rotated by 2 becomes "cdeab".
        if (rotation > 0) {
          char[] tmp = new char[len];
          System.arraycopy(str, 0, tmp, 0, len);
          System.arraycopy(tmp, 0, str, len-rotation, rotation);
          System.arraycopy(tmp, rotation, str, 0, len-rotation);
        }
        
        if (reverse) {
          char[] tmp = new char[len];
          DecodeState.index = 0;
          while (DecodeState.index < len) {
            tmp[DecodeState.index] = str[len-DecodeState.index-1];
            DecodeState.index++;
          }
          str = tmp;
        }
        
        // Lowers every character by the shift value after the rotation and reversal steps.
        if (shift > 0) {
          DecodeState.index = 0;
          while (DecodeState.index < len) {
            str[DecodeState.index] -= params[2];
            DecodeState.index++;
          }
        }
        
        return new String(str);
      }
    } catch (Throwable t) {
      // Any throwable, including checked ones, propagates unwrapped without being declared.
      throw sneakyThrow(t);
    }
  }

	static void initTable() {
		table = new char[] {};
	}

	// rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

}
