/*
 * Sets up and drives the payment wallet SDK and its replenishment requests. initialize validates
 * the CardRecord parameters, applies them to the config holder, enables one-tap payments, and
 * configures the SDK. It then initializes it with a bounded retry, configures the mobile gateway
 * and wallet secure enrollment when they need it, and registers a fresh CDCVM pre-entry receiver
 * before reporting success. replenishAfterAuth asks whether authentication is needed, then either
 * requests replenishment directly or goes through preparation with ReplenishmentPrepCallback,
 * which calls back into startReplenishment and requestReplenishment. The retry counter is static
 * state reset and consumed inside the synchronized configureSdk.
 */
package util.d1pay.wallet;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.exception.SDKInitializationException;
import com.welrotec.mfs.mwsdk.mobilegateway.MGSDKConfigurationState;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.payment.cdcvm.DeviceCVMPreEntryReceiver;
import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperience;
import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperienceSettings;
import com.welrotec.mfs.mwsdk.payment.sdkconfig.SDKInitializer;
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager;
import com.welrotec.mfs.mwsdk.provisioning.exception.WalletSecureEnrollmentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ReplenishmentPrepService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Params;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.welrotec.d1.core.D1Core;
import com.galtador.welrotec.d1.d1pay.D1PayConfigParams;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationCallback;
import util.d1pay.core.config.ConfigHolder;
import util.d1pay.core.wallet.CardRecord;
import util.h.xy.codec.Logger2;
import util.sdk.info.BuildInfo;
import util.crypto.tables.LockHolderG;

public class WalletSdkManager {
  private final Context context;
  /**
   * Number of extra initialization attempts each configureSdk call allows after the first failure.
   */
  private static int RETRY_COUNT = 3;
  /**
   * Remaining retries, shared by all callers and decremented by the recursive initializeSdk. With
   * RETRY_COUNT 3, a persistently failing initialization makes four attempts.
   */
  private static int retriesLeft = 0;
  /**
   * Receiver from the latest initialize, kept so a later initialize can unregister it before
   * registering a new one.
   */
  private DeviceCVMPreEntryReceiver preEntryReceiver;
  /**
   * Declared static final null, so both replenishment paths fetch the prep service from
   * ProvisioningServiceManager on every call.
   */
  static final ReplenishmentPrepService replenishmentPrepService = null;
  private static final String TAG = "";

  // State of the string constant decoder
  private static boolean decodeFromChars;
  /**
   * The table, shift and two flags are set once by initDecodeTable from the static initializer and
   * choose which input decode reads.
   */
  private static char[] decodeTable;
  private static int decodeShift;
  private static boolean decodeFromBytes;

  static {
    initDecodeTable();
  }


  public WalletSdkManager(Context context) {
    this.context = context;
  }

  /**
   * The release version is concatenated directly with its qualifier, with no separator.
   */
  public static String getVersion() {
    String me = BuildInfo.RELEASE_VERSION + BuildInfo.RELEASE_QUALIFIER;
    return me;
  }


  /**
   * params must be a CardRecord, or the cast throws. A missing card or contactless listener, or
   * any of the four empty strings, throws IllegalArgumentException to the caller. Failures after
   * validation reach the callback instead.
   */
  public final void initialize(D1Params params, D1Task.Callback<Void> callback) {
    CardRecord configParams = (CardRecord) params;
    if(configParams.getDigitalizedCard() == null
            || configParams.getContactlessTransactionListener() == null) {
      throw new IllegalArgumentException(decode(null,
          "",
          null, 126 - ExpandableListView.getPackedPositionChild(0L)).intern());
    }

    if(TextUtils.isEmpty(configParams.DigitalizedCardErrorCodes())
            || TextUtils.isEmpty(configParams.unsetDefaultCard())
            || TextUtils.isEmpty(configParams.getAllCards())
            || TextUtils.isEmpty(configParams.DigitalizedCardManager())
    ) {
      throw new IllegalArgumentException(decode(null,
          "",
          null, 127 - TextUtils.indexOf("", "")).intern());
    }

    try {
      // A D1CException while applying the params is caught, and initialization continues with the
      // remaining steps.
      ConfigHolder.onVerifyHelp().applyParams(configParams.set());
    } catch (D1CException e) {
    }
    PaymentExperienceSettings.setPaymentExperience(context,
        PaymentExperience.ONE_TAP_ENABLED);

    try {
      // The SDK is configured with the card and settings before configureSdk initializes it.
      SDKInitializer.INSTANCE.configure(context, configParams.getDigitalizedCard(), buildConfiguration());

      WalletSdkManager.configureSdk();
      // The gateway is configured only while it reports NOT_CONFIGURED, so repeated initialize
      // calls leave an existing configuration alone.
      if (MobileGatewayManager.INSTANCE.getConfigurationState() == MGSDKConfigurationState.NOT_CONFIGURED) {
        try {
          MobileGatewayManager.INSTANCE.configure(context);
        } catch (MGConfigurationException e) {
          // The mapped error is thrown inside the outer try, so a D1Exception result lands in the
          // catch below and reaches the callback.
          throw ResultErrorMapper.mapError(e);
        }
      }
      WalletSecureEnrollmentBusinessService walletService =
          ProvisioningServiceManager.getWalletSecureEnrollmentBusinessService();

      // Enrollment starts only when the service reports it as required.
      if (walletService.getState() == WalletSecureEnrollmentState.WSE_REQUIRED) {
        try {
          walletService.startWalletSecureEnrollment();
        } catch (WalletSecureEnrollmentException e) {
          throw ResultErrorMapper.mapError(e);
        }
      }

      // Unregistering the earlier receiver keeps repeated initialize calls from leaving several
      // registered. Any failure, for example one already unregistered, is caught and registration
      // proceeds.
      if(preEntryReceiver != null) {
        try {
          context.unregisterReceiver(preEntryReceiver);
        } catch (Throwable t) {
        }
      }

      IntentFilter intentFilter = new IntentFilter(decode(null,
          "",
          null, 126 - android.os.Process.getGidForName("")).intern());
      preEntryReceiver = new DeviceCVMPreEntryReceiver();
      preEntryReceiver.init();
      context.registerReceiver(preEntryReceiver, intentFilter);
      // Success carries null because the callback is typed Void. It is sent only after the
      // receiver is registered.
      callback.onSuccess(null);

    } catch (InternalComponentException e) {
      callback.onError(ResultErrorMapper.mapError(e));
    } catch (D1Exception e) {
      callback.onError(e);
    }
  }

  /**
   * Being static synchronized, two callers cannot interleave the reset and consumption of
   * retriesLeft. Without an application context it throws instead of initializing.
   */
  public static synchronized void configureSdk() throws D1Exception {
    final Context context = D1Core.getApplicationContext();
    if (context != null) {
      // Resetting here gives each configureSdk call a full retry budget.
      retriesLeft = RETRY_COUNT;
      initializeSdk(context);
    } else {
      throw new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY,
          new Exception(decode(null,
              "",
              null, TextUtils.indexOf("", '0', 0) + 128).intern()));
    }
  }
  public static void requestReplenishment(final String cardId,
                                          final boolean isDefaultCard,
                                          D1Task.Callback<Void> callback) {
    // The adapter turns the SDK service result into the D1Task callback. The default-card flag is
    // passed as the last argument.
    ProvisioningBusinessService pbs = ProvisioningServiceManager.getProvisioningBusinessService();
    pbs.sendRequestForReplenishment(cardId, new ServiceCallbackAdapter(ServiceLocator.getDefault(), callback),
        isDefaultCard);
  }

  public final void replenishAfterAuth(final String cardId,
                              final boolean isDefaultCard,
                              final DeviceAuthenticationCallback authCallback,
                              final D1Task.Callback<Void> callback) {
    // Same service lookup as startReplenishment, since the static field is null.
    ReplenishmentPrepService replenishmentPrepService = WalletSdkManager.replenishmentPrepService;
    if(replenishmentPrepService == null) {
      replenishmentPrepService = ProvisioningServiceManager.getProvisioningBusinessService().getReplenishmentPrepService();
    }
    replenishmentPrepService.needsAuthentication(new AuthenticationStateListener() {
      @Override
      public void onSuccess(AuthenticationState authState) {
        // AUTH_NOT_NEEDED skips preparation and sends the request at once. AUTH_NEEDED goes
        // through preparation, whose callback handles verification.
        switch (authState.getState()){
          case AUTH_NOT_NEEDED:
            WalletSdkManager.requestReplenishment(cardId, isDefaultCard, callback);
            break;
          case AUTH_NEEDED:
            startReplenishment(WalletSdkManager.this, cardId, isDefaultCard, authCallback, callback);
            break;
          default:
            break;
        }
      }

      @Override
      public void onError(SDKError<NeedsAuthenticationErrorCode> sdkError) {
        // Failures of the authentication check go straight to the result callback, and the auth
        // callback is not called.
        callback.onError(ResultErrorMapper.mapError(sdkError));
      }
    });

  }

  public static void replenishODA(final String cardId, final D1Task.Callback<Void> callback) {
    // Requests ODA certificate renewal for the card, with the result routed through the same
    // adapter as replenishment.
    ProvisioningBusinessService provisioningBusinessService = ProvisioningServiceManager.getProvisioningBusinessService();
    provisioningBusinessService.sendRequestForODACertificateRenewal(cardId, new ServiceCallbackAdapter(ServiceLocator.getDefault(), callback));
  }

  /**
   * Maps CardRecord values into the SDK configuration. It is built fresh for both configure and
   * initialize, so both receive the same settings. Online PIN priority is selected only when
   * DigitalizedCardDetails() is true.
   */
  private static CustomConfiguration buildConfiguration() {
    D1PayConfigParams configParams = D1PayConfigParams.getInstance();
    final CustomConfiguration.Builder builder = new CustomConfiguration.Builder()
        .domesticCurrencyCode(((CardRecord) configParams).setAdditionalPaymentData())
        .keyValidityPeriod(((CardRecord) configParams).getAdditionalPaymentDataSet())
        .maxConsecutivePaymentsForLVT(((CardRecord) configParams).getCardState())
        .maxCumulativeAmountForLVT(((CardRecord) configParams).DigitalizedCardAdditionalPaymentData())
        .singleTransactionAmountLimitForLVT(((CardRecord) configParams).updateAidList())
        .supportTransitWithoutCDCVM(((CardRecord) configParams).clearAdditionalPaymentDataSet());
    if (((CardRecord) configParams).DigitalizedCardDetails()) {
      builder.selectCvmOnlinePINPriority();
    }
    return builder.build();
  }

  private static void initializeSdk(final Context context) throws D1Exception {
    // Returning early when the SDK is already initialized makes repeated initialize calls skip SDK
    // initialization.
    if (SDKController.getInstance()
        .getSDKServiceState() == SDKServiceState.STATE_INITIALIZED) {
      return;
    }
    try {
      SDKInitializer.INSTANCE.initialize(context,
              ((CardRecord) D1PayConfigParams.getInstance()).getDigitalizedCard(),
              buildConfiguration());
    } catch (SDKInitializationException e) {
      SDKInitializeErrorCode errorCode = e.getErrorCode();
      // The error code is appended to the decoded message before logging.
      Logger2.log(TAG, decode(null,
          "",
          null, ExpandableListView.getPackedPositionGroup(0L) + 127).intern() + errorCode);
      switch (errorCode) {
        case SDK_INIT_FAILED:
        case INVALID_PREVIOUS_VERSION:
        case INTERNAL_COMPONENT_ERROR:
        case ASM_INIT_ERROR:
        case ASM_MIGRATION_ERROR:
        case STORAGE_COMPONENT_ERROR:
          // The listed codes retry through recursion until retriesLeft is zero. With 3 left: fail,
          // 2, 1, 0, then the fourth failure throws ERROR_D1PAY_UNRECOVERABLE. Any other code is
          // mapped and thrown without a retry.
          if (retriesLeft > 0) {
            --retriesLeft;
            initializeSdk(context);
          } else {
            throw new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY_UNRECOVERABLE, e);
          }
          break;
        default:
          throw ResultErrorMapper.mapError(e);
      }
    }
  }

  /**
   * Static with an explicit manager argument so ReplenishmentPrepCallback can call it. Each call
   * builds a new callback holding the service it used.
   */
  static void startReplenishment(WalletSdkManager walletSdkManager, final String cardId,
                                 final boolean isDefaultCard, final DeviceAuthenticationCallback authCallback, final D1Task.Callback callback) {
    ReplenishmentPrepService replenishmentPrepService = WalletSdkManager.replenishmentPrepService;
    if(replenishmentPrepService == null) {
      replenishmentPrepService = ProvisioningServiceManager.getProvisioningBusinessService().getReplenishmentPrepService();
    }
    replenishmentPrepService.prepareForReplenishment(new ReplenishmentPrepCallback(walletSdkManager, cardId, isDefaultCard, callback, replenishmentPrepService, authCallback));
  }

  // Decodes an obfuscated string constant through the lookup table
  private static String decode(int[] codes, String byteSource, String charSource, int offset) {
    // The byte branch runs when decodeFromBytes is set, else the char branch, else the int codes.
    // Each reads its input in reverse: output i takes element n-1-i, looks it up in the table
    // shifted by offset (added for bytes, subtracted otherwise), then subtracts decodeShift.
    try {
      char[] chars = charSource != null ? charSource.toCharArray() : null;
      byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
      String result;
      // The loop length and index live in shared LockHolderG statics, so this lock keeps
      // concurrent decodes from overwriting each other's counters.
      synchronized (LockHolderG.onPinChanged) {
        char[] table = decodeTable;
        int shift = decodeShift;
        if (decodeFromBytes) {
          char[] out = new char[LockHolderG.getNumberOfPaymentsLeft = bytes.length];
          LockHolderG.onPinSet = 0;
          while (LockHolderG.onPinSet < LockHolderG.getNumberOfPaymentsLeft) {
            out[LockHolderG.onPinSet] = (char) (table[bytes[LockHolderG.getNumberOfPaymentsLeft - 1
                - LockHolderG.onPinSet] + offset] - shift);
            LockHolderG.onPinSet++;
          }
          return new String(out);
        }
        if (decodeFromChars) {
          char[] out = new char[LockHolderG.getNumberOfPaymentsLeft = chars.length];
          LockHolderG.onPinSet = 0;
          while (LockHolderG.onPinSet < LockHolderG.getNumberOfPaymentsLeft) {
            out[LockHolderG.onPinSet] = (char) (table[chars[LockHolderG.getNumberOfPaymentsLeft - 1
                - LockHolderG.onPinSet] - offset] - shift);
            LockHolderG.onPinSet++;
          }
          return new String(out);
        }
        char[] out = new char[LockHolderG.getNumberOfPaymentsLeft = codes.length];
        LockHolderG.onPinSet = 0;
        while (LockHolderG.onPinSet < LockHolderG.getNumberOfPaymentsLeft) {
          out[LockHolderG.onPinSet] = (char) (table[codes[LockHolderG.getNumberOfPaymentsLeft - 1
              - LockHolderG.onPinSet] - offset] - shift);
          LockHolderG.onPinSet++;
        }
        result = new String(out);
      }
      return result;
    } catch (Throwable thrown) {
      // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Runs from the static initializer, so the flags and table are set before the first decode call.
   */
  static void initDecodeTable() {
    decodeFromBytes = true;
    decodeFromChars = true;
    decodeShift = 245;
    decodeTable = new char[]{};
  }

  /**
   * The cast to the type parameter lets a checked exception leave without a throws clause. The
   * RuntimeException return type lets callers write throw rethrowUnchecked(...), though the method
   * never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
