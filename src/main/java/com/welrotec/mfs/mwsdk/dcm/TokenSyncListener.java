package com.welrotec.mfs.mwsdk.dcm;

/**
 * Told about the progress of a token synchronization with the server.
 */
public interface TokenSyncListener {
	void onStarted();

	void onProgressUpdate(String tokenId, TokenSyncStatus status, DigitalizedCardState cardState);

	void onCardDeleted(String cardId);

	void onCompleted();

	void onError(TokenSyncError error);
}
