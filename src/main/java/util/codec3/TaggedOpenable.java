package util.codec3;

import java.io.IOException;

/**
 * A tagged openable value.
 */
public final class TaggedOpenable implements Openable {
	private final int            tag;
	private final SourceHolder   holder;
   
	/**
	 * Constructor needs the tag and the holder.
	 * 
	 * @param tag	the tag
	 * @param holder the holder
	 */
	TaggedOpenable(int tag, SourceHolder holder) {
		this.tag = tag;
		this.holder = holder;
	}

	// Openable implementation
	@Override
	public final CodecValue open() throws IOException {
		return new TaggedSequence(tag, holder.getContent());
	}

	@Override
	public final CodecValue openUnchecked() {
		try {
			return open();
		} catch(IOException e) {
			throw new EncodingException(e.getMessage(), e);
		}
	}
   
} // !TaggedOpenable
