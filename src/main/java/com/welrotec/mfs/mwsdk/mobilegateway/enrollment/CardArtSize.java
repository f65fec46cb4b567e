package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Size of a card art image.
 */
public interface CardArtSize {
	int getWidth();

	int getHeight();
}
