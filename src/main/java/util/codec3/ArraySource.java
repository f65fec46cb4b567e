/*
 * An array value for the codec: its encoded length is 4 plus the summed encoded lengths of its
 * opened elements, and encoding passes all elements to the writer with one tag value.
 */
package util.codec3;

import java.io.IOException;

/**
 * An encodable array source.
 */
public final class ArraySource extends Base64Codec {

	/**
	 * Constructor.
	 */
	public ArraySource() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param list the list
	 */
	public ArraySource(SourceList list) {
		super(list);
	}

	@Override
	final int encodedLength() throws IOException {
		int hash = 0;

		// The step (i | 1) + (i & 1) always equals i + 1: for i = 2 it gives 3 + 0 = 3, for i = 3
		// it gives 3 + 1 = 4.
		for (int i = 0, n = elements.length; i < n; i = (i | 1)
				+ (i & 1)) {

			hash = elements[i].openUnchecked()
					.encodedLength() + hash;

		}
		hash += 4;
		return hash;
	}

	@Override
	final void encode(DataWriter redir, boolean isObject) throws IOException {

		// The tag argument evaluates to 30 + 18 = 48.
		redir.writeEncoded(isObject, (byte) 30 + (int) (char) 18,
				elements);

	}
	
} // !ArraySource
