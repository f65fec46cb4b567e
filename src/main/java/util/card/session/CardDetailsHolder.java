/*
 * Holds four masked text views and the formatting settings used to show a card's number, expiry,
 * CVV and holder name in them. Callers set a helper and a card id, then call loadCardDetails. It
 * asks the helper for the card and posts a fill step to the main-thread handler. That step writes
 * the fields into whichever views are non-null, wipes the returned card data and reports success;
 * errors go to the caller's callback unchanged. maskCardDetails and wipe hide or clear the views
 * afterwards. Every method also advances the two static counters modulo 128.
 */
package util.card.session;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.secure.view.MaskedClipboardTextView;
import util.crypto.codec.KeySchedule;
import util.y.dispatch.AsyncDispatcher;
import util.card.registry.CardAuthHelper;

public class CardDetailsHolder {
	
	// Counters updated throughout the class; their parity selects branches.
	private static int stateA = 1;
	private static int[] keyTable = {};
	/**
	 * Parses the raw expiry bytes in formatExpiry; its pattern is decoded by decryptString, with
	 * the length argument computed from a platform call.
	 */
	private static final SimpleDateFormat expiryParser = new SimpleDateFormat(decryptString(new int[]{}, 4-KeyEvent.normalizeMetaState(0)).intern(), Locale.US);
	/**
	 * Static and shared by every instance; it keeps its default pattern until loadCardDetails
	 * applies expiryFormat, so the most recent call on any instance sets the pattern used by
	 * responses still pending.
	 */
	private static final SimpleDateFormat expiryFormatter = new SimpleDateFormat();
	private static int stateB;
	
    private MaskedClipboardTextView tokenView;
    private MaskedClipboardTextView refundableView;
    private MaskedClipboardTextView shortDescView;
    private MaskedClipboardTextView csWebsiteView;

    /**
     * Mask character passed to mask(12, ...) in maskCardDetails; the separator below is inserted
     * every 4 characters, and expiryFormat becomes the output pattern at the start of
     * loadCardDetails.
     */
    private String panMaskCharacter;
    private String panSeparatorCharacter;
    private String expiryFormat;

    /**
     * Both are set through the package-private setters and read only by loadCardDetails; a null
     * helper there throws NullPointerException.
     */
    private String virtualCardId;
    private CardAuthHelper cardAuthHelper;

    static {
    	// With stateA at its initial 1, n1 is 76 and stateB becomes 76; 76 is even, so the ternary
    	// yields 87, the test is false and class loading continues.
    	int n1 = stateA + 75;
    	stateB = (int) (n1%128);
    	int n2 = n1%2;
    	if ((n2==0?87:57)!=87) {
    		((CardDetailsHolder)null).hashCode();
			throw null;
    	}
    }

    /**
     * Static accessors like this one let the anonymous callback in loadCardDetails read the
     * instance's views and separator.
     */
    static MaskedClipboardTextView resolveCsWebsiteView(CardDetailsHolder instance) {
    	int n2 = stateB + 11;
    	int n1 = stateA = n2 % 128;
    	int n3 = n2%2;
    	MaskedClipboardTextView view = instance.csWebsiteView;
    	int n4 = n1 + 97;
    	stateB = n4 % 128;
    	int n5 = n4 % 2;
        return view;
    }

    static MaskedClipboardTextView resolveRefundableView(CardDetailsHolder instance) {
    	int n1 = stateA + 113;
    	int n2 = n1 % 128;
    	stateB = n2;
    	MaskedClipboardTextView view = instance.refundableView;
    	n2 += 101;
    	stateA = n2 % 128;
    	int n3 = n2 % 2;
    	return view;
    }

    static String resolvePanSeparator(CardDetailsHolder instance) {
    	int n1 = stateA + 19;
    	stateB = n1 % 128;
    	return instance.panSeparatorCharacter;
    }

    /**
     * Returns the text from formatExpiry, which is empty when the expiry bytes cannot be parsed.
     */
    static String resolveExpiryText(byte[] expiryDate) {
    	int n1 = stateB + 103;
    	stateA = n1 % 128;
    	if (n1 % 2 == 0) {
    		formatExpiry(expiryDate);
    		((CardDetailsHolder) null).hashCode();
    		throw null;
    	}
    	String text = formatExpiry(expiryDate);
    	int n2 = stateA + 85;
    	stateB = n2 % 128;
    	int n3 = n2 % 2;
    	return text;
    }

    static MaskedClipboardTextView resolveTokenView(CardDetailsHolder instance) {
    	int stateB = CardDetailsHolder.stateB;
    	int n1 = stateB + 91;
    	stateA = n1 % 128;
    	int n2 = n1 % 2;
    	MaskedClipboardTextView view = instance.tokenView;
    	stateB += 23;
    	stateA = stateB % 128;
    	if (stateB % 2 == 0) {
    		((CardDetailsHolder) null).hashCode();
    		throw null;
    	}
    	return view;
    }

    static MaskedClipboardTextView resolveShortDescView(CardDetailsHolder instance) {
    	int n1 = stateA + 17;
    	int n2 = n1 % 128;
    	stateB = n2;
    	MaskedClipboardTextView view = instance.shortDescView;
    	n2 += 11;
    	stateA = n2 % 128;
    	int n3 = n2 % 2;
    	return view;
    }
    
    /**
     * Any view may be null; every fill, mask and wipe step checks each view and skips the null
     * ones. Mask, separator and expiry format start from decoded defaults that the public setters
     * can replace.
     */
    public CardDetailsHolder(MaskedClipboardTextView tokenView, MaskedClipboardTextView refundableView, MaskedClipboardTextView shortDescView, MaskedClipboardTextView csWebsiteView) {
        this.tokenView = tokenView;
        this.refundableView = refundableView;
        this.shortDescView = shortDescView;
        this.csWebsiteView = csWebsiteView;

        this.panMaskCharacter = decryptString(new int[]{}, TextUtils.getTrimmedLength("")+1).intern();
        
        double ds = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int n5 = 0;
        // The nested ternary is the sign of ds, so the length argument is 1 when ds is zero, 0
        // when positive and 2 when negative.
        this.panSeparatorCharacter = decryptString(new int[]{}, 1-(ds>n5?1:(ds==n5?n5:-1))).intern();
        
        // The decoded length is the mirror of '0' minus 43.
        this.expiryFormat = decryptString(new int[]{}, AndroidCharacter.getMirror('0')-43).intern();
    }

    /**
     * With all four views null, loadCardDetails fills nothing but still wipes the card data and
     * calls onSuccess, and maskCardDetails and wipe do nothing.
     */
    public CardDetailsHolder() {
        this(null, null, null, null);
    }


    /**
     * Takes effect at the next maskCardDetails call; views already masked keep their old
     * character.
     */
    public final void setPanMaskCharacter(String panMaskCharacter) {
    	int n1 = stateB + 45;
    	int n2 = n1%128;
    	stateA = (int) n2;
    	if (n1%2==0) {
    		
    	}
        this.panMaskCharacter = panMaskCharacter;
        n1= n2 + 29;
        stateB = (int) (n1%128);
        int n3 = n1%2;
    }


    /**
     * Used both when the number is shown in populateFields and again in maskCardDetails.
     */
    public final void setPanSeparatorCharacter(String panSeparatorCharacter) {
    	int n1 = stateA;
    	int n4 = n1+95;
    	stateB = (int) (n4%128);
    	int n2 = n4%2;
    	if (n2!=0) {
    		
    	}
        this.panSeparatorCharacter = panSeparatorCharacter;
        n1 = n1+69;
        stateB = (int) (n1%128);
        int n3 = n1%2;
    }


    /**
     * Applied to the shared formatter only when loadCardDetails next runs, not here.
     */
    public final void setExpiryDateFormat(String expiryDateFormat) {
    	int n2 = stateA;
    	int n1 = n2+99;
    	stateB = n1 %128;
    	int n3 = n1%2;
    	boolean b = n3!=0;
    	this.expiryFormat = expiryDateFormat;
    	if (b) {
    		((CardDetailsHolder)null).hashCode();
			throw null;
    	}
    	n1= n2 +109;
    	stateB = n1 % 128;
    	int n4= n1%2;
    }


    final void setCardAuthHelper(CardAuthHelper cardAuthHelper) {
    	int n1 = stateB+15;
    	int n2 = n1%128;
    	stateA = n2;
    	int n3 = n1%2;
    	if (n3!=0) {
    		
    	}
        this.cardAuthHelper = cardAuthHelper;
        n1 = n2 + 5;
        stateB = n1%128;
        int n4 = n1%2;
    }


    final void setVirtualCardId(String virtualCardId) {
    	int n1 = stateB + 29;
    	stateA = n1 % 128;
    	boolean b= n1%2==0;
        this.virtualCardId = virtualCardId;
        if (b) {
        	((CardDetailsHolder) null).hashCode();
			throw null;
        }
    }


    /**
     * The pattern is applied before the request so the formatter already holds expiryFormat when
     * the asynchronous result is formatted.
     */
    public final void loadCardDetails(final D1CCallback<Void> callback) {
    	expiryFormatter.applyPattern(expiryFormat);
        cardAuthHelper.getVirtualCard(virtualCardId, new D1CCallback<SensitiveCardData>() {
        	
        	// The callback keeps its own counter pair, separate from the outer class's stateA and
        	// stateB.
        	private static int stateA = 1;
        	private static int stateB;
        	
        	// Does not touch the views itself; the caller's callback is answered only from
        	// populateFields once the posted task runs on the main thread.
        	@Override
        	public final void onSuccess(SensitiveCardData card) {
        		int n1 = stateB + 77;
        		int n2 = n1 % 128;
        		stateA = n2;
        		int n3 = n1 % 2;
        		int n4 = n2 + 0xd;
        		stateB = n4 % 128;
        		int n5 = n4 % 2;
        		// The views are filled on the main thread
        		AsyncDispatcher.getInstance().getMainThreadHandler().post(() -> populateFields(card, callback));
        		int n6 = stateB + 0x15;
        		int n7 = n6 % 128;
        		stateA = n7;
        		int n8 = n6 % 2;
        		int n9 = n7 + 0x75;
        		stateB = n9 % 128;
        		int n10 = n9 % 2;
			}


			// Fills the number, expiry, CVV and holder-name views in that order, then wipes the
			// card and reports success; each view is fetched again through the static accessors
			// for each use.
			private void populateFields(final SensitiveCardData card, final D1CCallback<Void> callback) {
                    int n1 = stateB + 0x21;
                    stateA = n1 % 128;
                    int n2 = n1%2;
                       if (resolveTokenView(CardDetailsHolder.this) != null) {
                          resolveTokenView(CardDetailsHolder.this).setText(new String(card.getPan(), StandardCharsets.UTF_8));
                          // Called after setText so the separator is added to the number just
                          // written, every 4 characters.
                          resolveTokenView(CardDetailsHolder.this).addSeparator(resolvePanSeparator(CardDetailsHolder.this), 4);
                          n1 = stateB + 117;
                          stateA = n1 % 128;
           				  n2 = n1%2;
                       }
                       // The expiry view receives an empty string when the expiry cannot be parsed
                       // or formatted.
                       if (resolveRefundableView(CardDetailsHolder.this) != null) {
                        	n1 = stateB + 0x65;
                        	stateA = n1%128;
                        	boolean b = n1%2==0;
                        	
                        	 if (b) {
                        		 resolveRefundableView(CardDetailsHolder.this).setText(resolveExpiryText(card.getExpiryDate()));
                                 
                        	} else {
                        		resolveRefundableView(CardDetailsHolder.this).setText(resolveExpiryText(card.getExpiryDate()));
                        	}
                       }
                       if (resolveShortDescView(CardDetailsHolder.this) != null) {
                          // The CVV bytes are decoded as UTF-8 into a new String, so the view
                          // keeps its text after the card is wiped.
                          resolveShortDescView(CardDetailsHolder.this).setText(new String(card.getCvv(), StandardCharsets.UTF_8));
                      	n1 = stateB + 0x5b;
                      	stateA = n1%128;
                      	n2 = n1%2;
                       }
                       
                       if (resolveCsWebsiteView(CardDetailsHolder.this) != null) {
                      	n1 = stateA + 0x47;
                      	stateB = n1%128;
                      	MaskedClipboardTextView view = resolveCsWebsiteView(CardDetailsHolder.this);
                      	String holderName;
                      	// A missing holder name is shown as an empty string rather than leaving
                      	// the view's previous text.
                      	if (card.getCardHolderName() == null) {
                      		n2 = stateA + 111;
                      		stateB = n2 % 128;
                      		holderName = "";
                      	} else {
                      		holderName = new String(card.getCardHolderName(), StandardCharsets.UTF_8);
                      		n2 = stateB + 0x37;
                      		stateA = n2 % 128;
                      	}
                      	view.setText(holderName);
                      	n1 = stateB + 0x4d;
                      	stateA = n1 % 128;
                      	n2 = n1 % 2;
                       }

                       // Runs only after every view has its own String copy; the card's byte
                       // arrays must not be read after this call.
                       card.wipe();//Wipe sensitive card data
                       // The result type is Void, so success carries null.
                       callback.onSuccess(null);
				       n1 = stateB + 101;
				       stateA = n1 % 128;
				       n2 = n1 % 2;
				
			}


			// Passes the exception on unchanged; no view is touched and there is no card data to
			// wipe.
			@Override
        	public final void onError(D1CException exception) {
        		// (a ^ b) + ((a & b) << 1) equals a + b, so n1 is stateA + 55; from stateA 1 it is
        		// 56.
        		int n1= (stateA^(0x37)) + ((stateA&(0x37))<<1);
        		stateB = n1 %128;
        		int n2 = n1%2;
                callback.onError(exception);
                n1 = stateB + 20 - 1;
                stateA = n1 % 128;
                n2 = n1%2;
            }
        });
        int n1 = stateA+15;
        stateB = n1%128;
        if (n1%2 != 0) {
        	((CardDetailsHolder) null).hashCode();
        	throw null;
        }
    }


    /**
     * Adds separators before masking with count 12 and the mask character; the expiry view is left
     * as is, while the CVV and holder-name views are cleared.
     */
    public final void maskCardDetails() {
        if (tokenView != null) {
            tokenView.addSeparator(panSeparatorCharacter, 4);
            tokenView.mask(12, panMaskCharacter);
        }

        if (shortDescView != null) {
            shortDescView.wipe();
            int n1 = stateA + 35;
            stateB = n1 % 128;
            int n2 = n1%2;
           
        }

        if (csWebsiteView !=null) {
        	int n1 = stateB + 1;
        	stateA = n1 % 128;
        	int n = n1%2;
            
            csWebsiteView.wipe();
        }
    }


    /**
     * Clears all four views; both arms of the ternary test the same condition, so tokenView is
     * wiped whenever it is non-null.
     */
    public final void wipe() {
    	int stateA = CardDetailsHolder.stateA;
    	int n1 = stateA + 1;
    	stateB = n1 % 128;
    	boolean b = n1%2!=0;
        if (b? tokenView != null : tokenView != null) {
            tokenView.wipe();
        }

        if (refundableView != null) {
            refundableView.wipe();
        }

        if (shortDescView != null) {
            shortDescView.wipe();
        }

        if (csWebsiteView !=null) {
            csWebsiteView.wipe();
        }
        int n = stateB;
        n+=29;
        CardDetailsHolder.stateA = (int) (n % 128);
        int n2 = n%2;
    }

    /**
     * Decodes the bytes as UTF-8, parses them with expiryParser and re-formats them with
     * expiryFormatter; any exception, including a null array or a ParseException, yields an empty
     * string.
     */
    private static String formatExpiry(byte[] expiryDate) {
    	String formatted;
        try {
            String df = new String(expiryDate, StandardCharsets.UTF_8);
            Date date1= expiryParser.parse(df);
			formatted = expiryFormatter.format(date1);
        } catch (Exception e) {
        	return "";
        } 
        int n3 = stateB;
        n3 = n3 + 63;
        stateA = (int)(n3 % 128);
        int n4 = n3%2;
        return formatted;
    }

	// Decodes an encoded string with the block cipher state kept in KeySchedule.
	private static String decryptString(int[] encoded, int relativeSize) {
		// Holds KeySchedule.lock because position, indexE and indexF are shared static fields that
		// a concurrent call would overwrite.
		String s;
		synchronized (KeySchedule.lock) {
		       char[] ca1 = new char[4];
		       // Each int yields two 16-bit chars, so the output is twice the input length; pairs
		       // are read at position and position + 1, so the input length must be even.
		       char[] cs = new char[encoded.length<<1];
		       // Works on a per-call clone so the reverse calls never reorder keyTable itself.
		       int[] keyTableCopy = keyTable.clone();
		       KeySchedule.position = 0;
		       while ( KeySchedule.position < encoded.length ) {
		          ca1[0] = (char) (encoded[ KeySchedule.position]>>16);
		          ca1[1] = (char) encoded[ KeySchedule.position];
		          ca1[2] = (char) (encoded[ KeySchedule.position+1]>>16);
		          ca1[3] = (char) encoded[ KeySchedule.position+1];
		          KeySchedule.indexE = (ca1[0]<<16) + ca1[1];
		          KeySchedule.indexF = (ca1[2]<<16) + ca1[3];
		          KeySchedule.reverse(keyTableCopy);
		          // Each of the 16 rounds XORs the left half with a table entry, mixes the
		          // substituted left half into the right, then swaps the halves with three XORs.
		          for (int i=0; i < 16; ++i ) {
		             KeySchedule.indexE ^= keyTableCopy[i];
		             KeySchedule.indexF ^= KeySchedule.substitute( KeySchedule.indexE);
		             KeySchedule.indexE ^= KeySchedule.indexF;
		             KeySchedule.indexF ^= KeySchedule.indexE;
		             KeySchedule.indexE ^= KeySchedule.indexF;
		          }
		          // These three XORs swap the halves back, undoing the swap from the last round
		          // before entries 16 and 17 are applied.
		          KeySchedule.indexE ^= KeySchedule.indexF;
		          KeySchedule.indexF ^= KeySchedule.indexE;
		          KeySchedule.indexE ^= KeySchedule.indexF;
		          KeySchedule.indexF ^= keyTableCopy[16];
		          KeySchedule.indexE ^= keyTableCopy[17];
		          int leftHalf = KeySchedule.indexE;
		          int rightHalf = KeySchedule.indexF;
		          ca1[0] = (char) (KeySchedule.indexE>>>16);
		          ca1[1] = (char) KeySchedule.indexE;
		          ca1[2] = (char) (KeySchedule.indexF>>>16);
		          ca1[3] = (char) KeySchedule.indexF;
		          KeySchedule.reverse(keyTableCopy);
		          cs[ KeySchedule.position<<1] = ca1[0];
		          cs[( KeySchedule.position<<1)+1] = ca1[1];
		          cs[( KeySchedule.position<<1)+2] = ca1[2];
		          cs[( KeySchedule.position<<1)+3] = ca1[3];
		          KeySchedule.position += 2;
		       }
		       // Keeps only the first relativeSize characters of the decoded block output.
		       s = new String(cs, 0, relativeSize);
		    }
		return s;
	}

}
