/*
 * Exposes a SourceHolder as a stream source. Each open passes a new SourceInputStream over the
 * holder to StreamUtils.readFully and wraps the result in a SourceStreamImpl, while getInputStream
 * hands out a fresh stream on every call. openUnchecked turns an IOException into an
 * EncodingException whose message is a decodeText prefix joined to the original message.
 * decodeText builds its text from the static CHARS table while holding Guards.LOCK.
 */
package util.codec3;

import java.io.IOException;
import java.io.InputStream;

import util.crypto.codec.Guards;
import util.io.StreamUtils;

/**
 * Adapts a stream like source holder to an encodable interface.
 */
public final class SourceStreamAdapter implements StreamSource {
	
	/**
	 * Reads four header values from info (start in CHARS, length, modifier, rotation), copies that
	 * slice, then optionally rebuilds, rotates left, reverses and shifts it; any Throwable leaves
	 * unchecked through sneakyThrow.
	 */
	private static String decodeText(boolean reverse, String val, final int[] info) {

		try {
			int pos = 0;
			
			byte[] butterflies = val == null ? null : val.getBytes("ISO-8859-1");

			// The lock is held because every loop here counts with the shared static Guards.index.
			synchronized (Guards.LOCK) {
				int id = info[pos++];
				int len = info[pos++];
				int modifier = info[pos++];
				int rotation = info[pos++];

				char[] chosen = SourceStreamAdapter.CHARS;

				char[] c1 = new char[len];
				System.arraycopy(chosen, id, c1, 0, len);

				if(butterflies != null) {
					char[] tmp = new char[len];
					Guards.index = 0;
					char previous = '\0';
					while (Guards.index < len) {
						if(butterflies[Guards.index] == 1) {
							// Each char becomes twice the source char, plus 1 where the byte is 1,
							// minus the previous result: source 5, byte 1, previous 0 gives 11; a
							// non-null val needs at least len bytes.
							tmp[Guards.index] = (char)((c1[Guards.index] << 1) + 1 - previous);
						} else {
							tmp[Guards.index] = (char)((c1[Guards.index] << 1) - previous);
						}
						previous = tmp[Guards.index];
						Guards.index++;
					}
					c1 = tmp;
				}

				if(rotation > 0) {
					char[] tmp = new char[len];
					System.arraycopy(c1, 0, tmp, 0, tmp.length);
					// Rotates left by rotation: with len 5 and rotation 2, abcde becomes cdeab;
					// rotation must not exceed len.
					System.arraycopy(tmp, 0, c1, tmp.length - rotation, rotation);
					System.arraycopy(tmp, rotation, c1, 0, tmp.length - rotation);
				}

				if(reverse) {
					char[] tmp = new char[c1.length];

					for(Guards.index = 0; Guards.index < tmp.length; Guards.index++) {
						tmp[Guards.index] = c1[tmp.length - Guards.index-1];
					}

					c1 = tmp;
				}

				if(modifier > 0) {
					for(Guards.index = 0; Guards.index < c1.length; Guards.index++) {
						// info[2] is the modifier read above, so each char is lowered by that
						// amount.
						c1[Guards.index] = (char)(c1[Guards.index] - info[2]);
					}
				}

				return new String(c1);
			}
			
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
   
	private static char[] CHARS = {};

	private SourceHolder holder;

	/**
	 * Constructor needs a source holder.
	 *
	 * @param holder the holder
	 */
	SourceStreamAdapter(SourceHolder holder) {
		this.holder = holder;
	}
   
	// StreamSource implementation
	@Override
	public final CodecValue open() throws IOException {
		SourceStreamImpl impl = new SourceStreamImpl(StreamUtils.readFully(
				new SourceInputStream(holder)));

		return impl;
	}
   
	@Override
	public final CodecValue openUnchecked() {

		try {
			return open();
		} catch(IOException e) {
			throw new EncodingException(decodeText(true,
        			"",
        			new int[] {}).intern() + e.getMessage(), e);
		}
	}
   
	@Override
	public final InputStream getInputStream() {
		return new SourceInputStream(holder);
	}
   
} // !SourceStreamAdapter
