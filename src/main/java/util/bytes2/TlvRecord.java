package util.bytes2;

import util.bytes.ByteUtils;
import util.stringdecode.LengthPrefixCodec;

/**
 * A container of byte-array fields that are serialized together as tagged entries.
 *
 * <p>Use individual setters to populate fields, then call {@link #encode()} to produce
 * the serialized byte array.</p>
 *
 * @see LengthPrefixCodec
 */
public class TlvRecord {

    private static final String CLASS_NAME = "util.h.xy.k.ma";

    public byte[] header;
    public byte[] footer;
    /** Segmented body, encoded through {@link #joinSegments()}. */
    private Segment[] segments;
    private byte[] extra;
    public byte[] nonce;
    public byte[] digest;
    public byte[] token;
    public byte[] keyId;
    public byte[] signature;
    public byte[] reservedA;
    public byte[] reservedB;
    /** Number of setter calls that stored a non-empty value. */
    private int fieldCount;
    public byte[] reservedC;
    public byte[] reservedD;

    public byte[] reservedE;
    /**
     * Sets the digest field.
     * <p>
     * If the input digest is null or empty, an empty byte array will be stored instead.
     * </p>
     *
     * @param digest the digest to set
     */
    public void setDigest(byte[] digest) {
        // Empty input is stored as an empty array without being counted, so encode skips it and
        // the getter returns an empty array rather than null.
        if (digest != null) {
    if (digest.length > 0) {
        this.digest = digest.clone();
        fieldCount++;
        return;
    }}
        this.digest = new byte[0];
    }

    /**
     * Sets the token field.
     * <p>
     * If the input token is null or empty, an empty byte array will be stored instead.
     * </p>
     *
     * @param token token data; may be {@code null} or empty
     */
    public void setToken(byte[] token) {
        if (token == null || token.length == 0) {
    this.token = new byte[0];

} else{ this.token = token.clone();
        this.fieldCount++;
         // 更新字段计数
    }
}

    /**
     * Sets the keyId field if the provided byte array is non-null and non-empty.
     *
     * <p>If the provided {@code keyId} is {@code null} or has a length of 0,
     * the internal {@code keyId} field will be set to an empty byte array.
     * Otherwise, the provided byte array is defensively copied and assigned
     * to the internal {@code keyId} field, and the internal {@code fieldCount}
     * is incremented.</p>
     *
     * @param keyId the key identifier to set; may be {@code null}, in which case
     *              an empty byte array will be stored.
     */
    public void setKeyId(byte[] keyId) {
        if (keyId != null) {
    if (keyId.length > 0) {
        this.keyId = keyId.clone();
        this.fieldCount++;
        return;
    }}
        this.keyId = new byte[0];
    }

    /**
     * Assigns a signature to the record if the input is non-null and non-empty.
     *
     * <p>If the provided signature array is non-null and has a length greater than 0,
     * a copy of it will be assigned to the internal signature field. Otherwise, the internal
     * signature field will be set to an empty byte array.</p>
     *
     * @param signature the signature bytes to assign; may be {@code null}
     */
    public void setSignature(byte[] signature) {
        if (signature != null) {
       // The value is inspected before the length check, so empty non-null arrays are inspected
       // too.
       ByteUtils.inspect(signature);
    if (signature.length > 0) {
        this.signature = signature.clone();
        this.fieldCount++;
        return;
    }}
        this.signature = new byte[0];
    }

    /**
     * Sets the nonce value for the current context.
     *
     * <p>If the provided {@code nonce} is not {@code null} and its length is greater than zero,
     * a defensive copy of the nonce is stored and the internal field count is incremented.
     * Otherwise, the nonce is set to an empty byte array.</p>
     *
     * @param nonce the nonce value to set; may be {@code null} or an empty array
     */
    public void setNonce(byte[] nonce) {
        if (nonce != null) {
    if (nonce.length > 0) {
        this.nonce = nonce.clone();
        // Adds exactly one, like the other setters.
        this.fieldCount+=2 - 1;
        return;
    }}
        this.nonce = new byte[0];
    }


    /**
     * Sets the header field if a nonce has already been set
     * and the provided header is non-empty.
     * <p>
     * If the conditions are not met, an empty header is set.
     * The {@code fieldCount} is incremented if a non-empty header is set.
     *
     * @param header the header data to be set
     */
    public void setHeader(byte[] header) {
        // The header is stored only once setNonce has run with any value, because setNonce never
        // leaves nonce null. Once a nonce is present, a null header throws NullPointerException on
        // the length check.
        if (this.nonce == null || header.length == 0) {
    this.header = new byte[0];



} else {this.header = header.clone();
        this.fieldCount++;}
    }


    /**
     * Sets the footer for the current object.
     * If the provided footer is null or empty, an empty byte array will be assigned.
     * Clones the provided footer and increments the {@code fieldCount} if valid.
     *
     * @param footer the byte array representing the footer to set; may be {@code null} or empty
     */
    public void setFooter(byte[] footer) {
        if (footer == null || footer.length == 0) {
    this.footer = new byte[0];
}
else{
        this.footer = footer.clone();
        // Adds one: for an even count such as 4 this is 0 + 5 = 5, and for an odd count such as 5
        // it is 1 + 5 = 6.
        this.fieldCount=(fieldCount&1)+(fieldCount|1);
}
    }


    /**
     * Sets the array of segments to this object.
     *
     * <p>If the provided array is {@code null} or has zero length, the internal field
     * is set to {@code null}. If the length is greater than 0, the array is cloned
     * and the internal field count is incremented by 1.</p>
     *
     * @param segments the array of Segment instances to set; may be {@code null} or empty
     */
    public void setSegments(Segment[] segments) {
        // Only the first segment's payload is inspected, and only when at least one segment
        // exists.
        if (segments != null && segments.length > 0) {
            ByteUtils.inspect(segments[0].getPayload());
        }
        // Unlike the byte fields, null or empty input leaves segments null rather than an empty
        // array.
        if (segments == null || segments.length == 0) {
    this.segments = null;

}
else{this.segments = segments.clone();
        this.fieldCount=(fieldCount&1)+(fieldCount|1);
}
    }

    /**
     * Sets the extra data field.
     * If the provided data is null or empty, an empty byte array is assigned.
     *
     * @param data the extra byte array to be set; may be null or empty
     */
    public void setExtra(byte[] data) {

        if (data == null || data.length == 0) {this.extra=new byte[0];}
        else{
        this.extra = data.clone();
        this.fieldCount=(fieldCount&1)+(fieldCount|1);
        }
    }

    
      /**
     * Gets the digest field.
     *
     * @return digest or null if unset
     */
    public byte[] getDigest() {
        // Null means the setter was never called. Callers receive a copy, so changing it does not
        // alter the record.
        if (this.digest != null) {
    return digest.clone();}
    else
 {
    return null;
    }}

/**
     * Gets the token field.
     *
     * @return token or null if not set
     */
    public byte[] getToken() {
        if (this.token == null) {
   return null;
   } else { return token.clone(); }
    }

/**
     * Gets the nonce field.
     *
     * @return nonce or null if not set
     */
    public byte[] getNonce() {
        if (this.nonce != null) {
    return nonce.clone();}
    return null;
    }

    /**
     * Gets the signature field.
     *
     * @return signature or null if unset
     */
    public byte[] getSignature() {
        if (signature != null) {
    return signature.clone();}else
    {
        return null;
    }}

/**
     * Gets the keyId field.
     *
     * @return keyId or null if unset
     */
    public byte[] getKeyId() {
       if (this.keyId != null) {
    return keyId.clone();
    }else
    {
        return null;
        
    }
    
    }

/**
     * Gets the segments array.
     *
     * @return segments or null if unset
     */
    public Segment[] getSegments() {
      // The array is copied, but the Segment objects inside it are shared with the record.
      if (segments != null) {
    return segments.clone();
      }
     else
    {
        return null;
    }}



   /**
     * Concatenates the prefixed encodings of all segments, each wrapped with its
     * one-based position.
     *
     * @return the concatenated segment data
     */
    public byte[] joinSegments() {
        int segmentCount=0;
        if (segments != null) {
                segmentCount=segments.length;
        }
        // A null segments array yields a zero-length result rather than null.
        byte[][] encodedSegments = new byte[segmentCount][];
    int totalLength = 0;
    int i = 0;
    for (; i < segmentCount; ++i) {
        // The one-based position is cast to byte, so only its low eight bits are kept; the 128th
        // segment gets -128.
        byte[] encoded= segments[i].wrapWithPrefix((byte) (i + 1));
        encodedSegments[i] = encoded;
        totalLength += encoded.length;
    }
        // The second pass copies the chunks back to back in segment order, with no separator
        // between them.
        byte[] joined = new byte[totalLength];
        int offset = 0;
        for (int idx = 0; idx < segmentCount; ++idx) {
            byte[] chunk = encodedSegments[idx];
            System.arraycopy(chunk, 0, joined, offset, chunk.length);
            offset += chunk.length;
        }
        ByteUtils.inspect(joined);
    return joined;}

    /**
     * Encodes this record into a byte array.
     *
     * <p>The result includes all non-empty fields, each paired with a one-byte tag.</p>
     *
     * @return encoded byte array, or null if no fields are set
     */
    public byte[] encode() {
        // Both arrays are sized by fieldCount, so every non-empty field must have been counted
        // exactly once by its setter for the tags and values below to fill them.
        byte[][] fieldIds = new byte[fieldCount][];
        byte[][] fieldValues = new byte[fieldCount][];
        int index = 0;

        // Entries are written in this fixed sequence (tags 1, 2, 4, 6, 21, 22, 23, 38, 27), not in
        // ascending tag order; the extra field with tag 27 comes after the segments.
        if (this.nonce != null && nonce.length > 0) {
            fieldIds[index] = new byte[]{1};
            fieldValues[index++] = this.nonce;
        }
        
        if (this.keyId != null && this.keyId.length > 0) {
            fieldIds[index] = new byte[]{2};
            fieldValues[index++] = this.keyId;
        }
        
        if (digest != null && digest.length > 0) {
            fieldIds[index] = new byte[]{4};
            fieldValues[index++] = this.digest;
        }
        
        if (this.token != null && this.token.length > 0) {
            fieldIds[index] = new byte[]{6};
            fieldValues[index++] = this.token;
        }

        if (this.signature != null && this.signature.length > 0) {
            fieldIds[index] = new byte[]{21};
            fieldValues[index++] = this.signature;
        }

        if (this.header != null && this.header.length > 0) {

            fieldIds[index] = new byte[]{22};
            fieldValues[index++] = this.header;
        }

        if (this.footer != null && this.footer.length > 0) {
            fieldIds[index] = new byte[]{23};
            fieldValues[index++] = this.footer;
        }

        // Segments are not held as bytes, so their value is rebuilt from all segments each time
        // encode runs.
        if (this.segments != null && segments.length > 0) {
            ByteUtils.inspect(this.segments[0].getPayload());
            fieldIds[index] = new byte[]{38};
            fieldValues[index++] = joinSegments();
        }

        if (this.extra != null && extra.length > 0) {
            fieldIds[index] = new byte[]{27};
            fieldValues[index++] = this.extra;
        }

        // With no counted fields the result stays null, and null is what gets inspected and
        // returned.
        byte[] result = null;
        if (this.fieldCount > 0) {
            result = LengthPrefixCodec.encryptAll(fieldIds, fieldValues);
        }
        ByteUtils.inspect(result);
        return result;
    }
}
