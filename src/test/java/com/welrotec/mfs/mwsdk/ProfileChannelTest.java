package com.welrotec.mfs.mwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import org.junit.Test;

import java.util.Arrays;

/**
 * The channels of a card profile: each combined channel supports exactly its parts, and the codes stored in a
 * profile tell the channels apart.
 */
public class ProfileChannelTest {

	@Test
	public void combinedChannelsSupportTheirParts() {
		for (ProfileChannel channel : ProfileChannel.values()) {
			String name = channel.name();
			assertEquals(name, name.startsWith("CONTACTLESS"), ProfileChannel.isClSupported(channel));
			assertEquals(name, name.contains("DSRP"), ProfileChannel.isDsrpSupported(channel));
			assertEquals(name, name.endsWith("QR"), ProfileChannel.isQrSupported(channel));
		}
		assertFalse(ProfileChannel.isClSupported(null));
	}

	@Test
	public void codesTellTheChannelsApart() {
		for (ProfileChannel a : ProfileChannel.values()) {
			for (ProfileChannel b : ProfileChannel.values()) {
				assertEquals(a + "/" + b, a == b, Arrays.equals(a.getCode(), b.getCode()));
			}
		}
	}
}
