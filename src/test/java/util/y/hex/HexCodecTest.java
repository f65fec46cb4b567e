package util.y.hex;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Hex decoding of a part of a string. */
public class HexCodecTest {

    @Test
    public void decodesFromTheGivenOffset() throws Exception {
        assertArrayEquals(new byte[]{0x0b, (byte) 0xcd}, new HexCodec().decodeHex("0a0bcd", 2, 4));
    }
}
