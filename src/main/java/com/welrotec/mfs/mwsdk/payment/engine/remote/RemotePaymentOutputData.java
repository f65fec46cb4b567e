/*
 * Mutable bean filled through setters. Each field stays null until its setter runs. Getters return
 * the stored references, so byte arrays are shared with callers rather than copied.
 */
package com.welrotec.mfs.mwsdk.payment.engine.remote;

import com.welrotec.mfs.mwsdk.payment.engine.CryptogramDataType;

/**
 * Output of a remote payment: the token data and the cryptogram the merchant forwards.
 */
public class RemotePaymentOutputData {
	private String dpan;
	private String dpanSequenceNumber;
	private String par;
	private byte[] panBytes;
	private String track2EquivalentData;
	/**
	 * Tells how cryptogramData is to be read: UCAF, DE55, TAVV, CDF or CCDF.
	 */
	private CryptogramDataType cryptogramType;
	private byte[] cryptogramData;

	public String getDpan() {
		return dpan;
	}

	public void setDpan(String dpan) {
		this.dpan = dpan;
	}

	public String getDpanSequenceNumber() {
		return dpanSequenceNumber;
	}

	public void setDpanSequenceNumber(String dpanSequenceNumber) {
		this.dpanSequenceNumber = dpanSequenceNumber;
	}

	/**
	 * Reads the value stored by setPAR.
	 */
	public String getPAR() {
		return par;
	}

	public void setPAR(String par) {
		this.par = par;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show here.
	 */
	public void setPanBytes(byte[] panBytes) {
		this.panBytes = panBytes;
	}

	/**
	 * Returns the value that setTrack2EquivalentData stored.
	 */
	public String getTrack2EquvalentData() {
		return track2EquivalentData;
	}

	public void setTrack2EquivalentData(String track2EquivalentData) {
		this.track2EquivalentData = track2EquivalentData;
	}

	public CryptogramDataType getCryptogramType() {
		return cryptogramType;
	}

	public void setCryptogramType(CryptogramDataType cryptogramType) {
		this.cryptogramType = cryptogramType;
	}

	public byte[] getCryptogramData() {
		return cryptogramData;
	}

	/**
	 * Keeps the caller's array itself; getCryptogramData hands back the same reference.
	 */
	public void setCryptogramData(byte[] cryptogramData) {
		this.cryptogramData = cryptogramData;
	}
}
