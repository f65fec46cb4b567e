package com.welrotec.mfs.mwsdk.dcm.sdkconfig;

/**
 * Payment channels a card profile is provisioned for. The code is one byte of channel flags:
 * contactless 0x01, DSRP 0x02, QR 0x04.
 */
public enum ProfileChannel {
	CONTACTLESS(0x01),
	DSRP(0x02),
	QR(0x04),
	CONTACTLESS_AND_DSRP(0x03),
	CONTACTLESS_AND_QR(0x05),
	CONTACTLESS_AND_DSRP_AND_QR(0x07);

	private static final int FLAG_CONTACTLESS = 0x01;
	private static final int FLAG_DSRP = 0x02;
	private static final int FLAG_QR = 0x04;

	private final int flags;

	ProfileChannel(int flags) {
		this.flags = flags;
	}

	/**
	 * @return the channel's code as stored in a card profile
	 */
	public byte[] getCode() {
		return new byte[]{(byte) flags};
	}

	public static boolean isClSupported(ProfileChannel channel) {
		return channel != null && (channel.flags & FLAG_CONTACTLESS) != 0;
	}

	public static boolean isDsrpSupported(ProfileChannel channel) {
		return channel != null && (channel.flags & FLAG_DSRP) != 0;
	}

	public static boolean isQrSupported(ProfileChannel channel) {
		return channel != null && (channel.flags & FLAG_QR) != 0;
	}
}
