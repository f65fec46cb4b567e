package com.welrotec.mfs.mwsdk.payment;

import util.payment.service.ConfigBase;

/**
 * Payment settings the wallet gives the SDK's core at initialization (read by the core).
 */
public class CustomConfiguration extends ConfigBase {
	private final int domesticCurrencyCode;
	private final int keyValidityPeriod;
	private final int maxConsecutivePaymentsForLVT;
	private final long maxCumulativeAmountForLVT;
	private final long singleTransactionAmountLimitForLVT;
	private final boolean transitWithoutCDCVM;
	private final boolean cvmOnlinePINPriority;

	CustomConfiguration(Builder builder) {
		domesticCurrencyCode = builder.domesticCurrencyCode;
		keyValidityPeriod = builder.keyValidityPeriod;
		maxConsecutivePaymentsForLVT = builder.maxConsecutivePaymentsForLVT;
		maxCumulativeAmountForLVT = builder.maxCumulativeAmountForLVT;
		singleTransactionAmountLimitForLVT = builder.singleTransactionAmountLimitForLVT;
		transitWithoutCDCVM = builder.transitWithoutCDCVM;
		cvmOnlinePINPriority = builder.cvmOnlinePINPriority;
	}

	/**
	 * Builds a {@link CustomConfiguration}; settings not given stay 0 / false.
	 */
	public static class Builder {
		private int domesticCurrencyCode;
		private int keyValidityPeriod;
		private int maxConsecutivePaymentsForLVT;
		private long maxCumulativeAmountForLVT;
		private long singleTransactionAmountLimitForLVT;
		private boolean transitWithoutCDCVM;
		private boolean cvmOnlinePINPriority;

		/** ISO 4217 numeric code of the domestic currency. */
		public Builder domesticCurrencyCode(int currencyCode) {
			domesticCurrencyCode = currencyCode;
			return this;
		}

		/** Validity of the payment keys, in months. */
		public Builder keyValidityPeriod(int months) {
			keyValidityPeriod = months;
			return this;
		}

		/** Low value transactions: most payments in a row without cardholder verification. */
		public Builder maxConsecutivePaymentsForLVT(int payments) {
			maxConsecutivePaymentsForLVT = payments;
			return this;
		}

		/** Low value transactions: most cumulated amount without cardholder verification. */
		public Builder maxCumulativeAmountForLVT(long amount) {
			maxCumulativeAmountForLVT = amount;
			return this;
		}

		/** Low value transactions: highest amount of one payment without cardholder verification. */
		public Builder singleTransactionAmountLimitForLVT(long amount) {
			singleTransactionAmountLimitForLVT = amount;
			return this;
		}

		/** Whether transit payments may go without cardholder verification on the device. */
		public Builder supportTransitWithoutCDCVM(boolean supported) {
			transitWithoutCDCVM = supported;
			return this;
		}

		/** Prefers online PIN to device verification when the terminal offers both. */
		public Builder selectCvmOnlinePINPriority() {
			cvmOnlinePINPriority = true;
			return this;
		}

		public CustomConfiguration build() {
			return new CustomConfiguration(this);
		}
	}
}
