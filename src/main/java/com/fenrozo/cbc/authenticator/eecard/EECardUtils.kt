/*
 * Wraps two card SDK managers, EECardManager and EEOobManager, behind callbacks for one card
 * token. Most actions first fetch an access token from /access/token and pass it to an SDK call.
 * Card reads go through initEE first, which fetches a token and runs initCard once, then remembers
 * success in initStatus. The reveal and payment flows also call registerDevice, which fetches its
 * own token. Outcomes are saved through DbHelper, and loading and toasts are driven on the shared
 * BaseActivity, so all results arrive asynchronously through the caller's callback.
 */
package com.fenrozo.cbc.authenticator.eecard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.nordano.eecardlib.utils.CardEnvironment
import com.nordano.eecardlib.utils.EECardLocal
import com.nordano.eecardlib.utils.EECardManager
import com.nordano.eecardlib.utils.EEOobManager
import com.fenrozo.cbc.authenticator.CbcApplication
import com.fenrozo.cbc.authenticator.R
import com.fenrozo.cbc.authenticator.db.Record
import com.fenrozo.cbc.authenticator.helper.DbHelper
import com.fenrozo.cbc.authenticator.page.capture.AccessTokenBean
import com.fenrozo.cbc.authenticator.page.capture.Detail3dsBean
import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean
import com.fenrozo.common.base.BaseActivity
import com.fenrozo.common.helper.host.HostUtil
import com.fenrozo.common.http.offchain.OkHttpHelper
import com.fenrozo.common.http.offchain.callback.OkCallback
import com.fenrozo.common.tool.ShowMessage
import com.fenrozo.common.util.log.DLog

/**
 * Each instance builds its own SDK managers. cardToken is sent with every token request and copied
 * onto each saved record, so changing it affects later requests and records.
 */
class EECardUtils(context: BaseActivity<*>, var cardToken: String) {

    /**
     * Only invoked when the token request succeeds with non-null data; getToken handles errors
     * itself and never reaches this callback.
     */
    interface Callback {
        fun onSuccess(sdkBean: AccessTokenBean)
    }

    interface InitCallback {
        fun onSuccess()

        fun onFailure()
    }

    interface ExpDateCallback {
        fun onSuccess(date: String)
    }

    /**
     * The PAN and CVV arrive as Compose views built by the SDK, not as strings, and the expiry
     * date string comes with them.
     */
    interface PanCvvCallback {
        fun onSuccess(pan: AbstractComposeView, cvv: AbstractComposeView, date: String)
        fun onFailure()
    }

    interface PinCallback {
        fun onSuccess(cardNo: String, pin: AbstractComposeView)
        fun onFailure()
    }

    interface RegisterDeviceCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface AuthCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Becomes true after the first successful initCard and is never reset here, so later initEE
     * calls answer at once without a token request.
     */
    var initStatus = false

    var context = context
    var eeCardManager: EECardManager
    var eeOobManager: EEOobManager
    /**
     * Formal and pre-release builds use PRODUCTION and every other environment uses SANDBOX. It is
     * declared above the init block so it is already set when the managers are built.
     */
    var cardEnvironment =
        if (CbcApplication.getInstance().environment == HostUtil.RELEASE_TYPE.FORMAL ||
            CbcApplication.getInstance().environment == HostUtil.RELEASE_TYPE.PRE_RELEASE) {
            CardEnvironment.PRODUCTION
        } else {
            CardEnvironment.SANDBOX
        }


    init {
        // Style given to EECardManager for the text inside the views it returns: black, bold,
        // 14sp.
        val textStyle = TextStyle(
            color = Color.Black,
            fontSize = TextUnit(14f, TextUnitType.Sp),
            fontWeight = FontWeight.Bold,
        )

        eeCardManager = EECardManager(context, textStyle, "-", cardEnvironment)
        eeOobManager = EEOobManager(context, cardEnvironment) //oob 相关sdk
    }

    /**
     * The token is always requested with type "1" here; the type argument only labels the failure
     * record that initCard writes. When already initialized, the callback fires synchronously,
     * before this method returns.
     */
    fun initEE(type: String, initcallback: InitCallback?) {
        if (initStatus) {
            initcallback?.onSuccess()
            return
        }
        getToken(type = "1", object : Callback {
            override fun onSuccess(sdkBean: AccessTokenBean) {
                initCard(type, sdkBean, initcallback)
            }
        })

    }

    /**
     * Posts the card token and the request type. A successful reply with null data calls nothing.
     * On error, loading is dismissed and the server message is toasted, but the callback is not
     * told, so a caller waiting on it never resumes.
     */
    fun getToken(type: String, callback: Callback?) {
        OkHttpHelper
            .post("/access/token")
            .addParam("token", cardToken)
            .addParam("type", type)
            .callback(object : OkCallback<AccessTokenBean>() {
                override fun onSuccess(msg: String?, data: AccessTokenBean?) {
                    data?.let {
                        callback?.onSuccess(it)
                    }
                }

                override fun onError(status: String?, msg: String?, e: Exception?) {
                    super.onError(status, msg, e)
                    context.dismissLoading()
                    ShowMessage.toastMsg(context, msg)
                }
            })
            .request();
    }

    /**
     * Success marks the SDK as initialized. Failure dismisses loading, shows a toast, copies
     * cardToken onto the bean and stores a FAILED record under the given type, all before the
     * caller is told.
     */
    fun initCard(type: String, sdkBean: AccessTokenBean, initcallback: InitCallback?) {
        eeCardManager.initCard(
            accessToken = sdkBean.token,
            appCardId = sdkBean.appCardId,
        ) { result ->
            result.onSuccess {
                DLog.e("EECard sdk 初始化onSuccess")
                initStatus = true
                initcallback?.onSuccess()
            }
            result.onFailure {
                context.dismissLoading()
                DLog.e("EECard sdk 初始化onFailure")
                ShowMessage.toastMsg(context, R.string.see_error_tip)
                sdkBean.cardToken = this.cardToken
                DbHelper.addRecord(sdkBean, type, Record.Result.FAILED)
                initcallback?.onFailure()
            }
        }
    }

    /**
     * Shows loading and initializes with an empty type, so a failed init here is recorded with
     * type "". The expiry date is read synchronously from the manager once init succeeds.
     */
    fun getCardExpDate(callback: ExpDateCallback) {
        context.showLoading()
        initEE(type = "", initcallback = object : InitCallback {
            override fun onSuccess() {
                context.dismissLoading()
                callback.onSuccess(eeCardManager.getCardExpDate())
            }

            override fun onFailure() {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * Uses up to two tokens: the type "1" token inside initEE, skipped if already initialized, and
     * a fresh type "2" token for the reveal itself.
     */
    fun getCardPanAndCvvDate(callback: PanCvvCallback) {
        context.showLoading()
        initEE(type = "1", initcallback = object : InitCallback {
            override fun onSuccess() {
                getToken(type = "2", object : Callback {
                    override fun onSuccess(sdkBean: AccessTokenBean) {
                        // Started without waiting for its result, and with no callback, so a
                        // registration failure shows no toast. It still dismisses loading,
                        // possibly while the reveal request is pending.
                        registerDevice(null)
                        eeCardManager.getCardPanAndCvv(sdkBean.token) { result ->
                            result.onSuccess { pair ->
                                context.dismissLoading()
                                // The expiry date is read only after the PAN/CVV call succeeds.
                                // The SUCCESS record is stored after the caller's callback has
                                // run.
                                val cardExpDate = eeCardManager.getCardExpDate()
                                callback.onSuccess(
                                    pair.first,
                                    pair.second,
                                    cardExpDate
                                )
                                // Records are tied to this instance's cardToken, set on the bean
                                // just before saving under type "1".
                                sdkBean.cardToken = cardToken
                                DbHelper.addRecord(sdkBean, "1", Record.Result.SUCCESS)
                            }
                            result.onFailure {
                                context.dismissLoading()
                                ShowMessage.toastMsg(context, R.string.see_error_tip)
                                sdkBean.cardToken = cardToken
                                DbHelper.addRecord(sdkBean, "1", Record.Result.FAILED)
                                callback.onFailure()
                            }
                        }
                    }
                })
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })
    }

    /**
     * Follows the PAN/CVV flow, but initializes and records under type "2". The card number given
     * to the caller comes from the token bean, not from the SDK.
     */
    fun getCardPin(callback: PinCallback) {
        context.showLoading()
        initEE(type = "2", initcallback = object : InitCallback {
            override fun onSuccess() {
                getToken(type = "2", object : Callback {
                    override fun onSuccess(sdkBean: AccessTokenBean) {
                        registerDevice(null)
                        eeCardManager.getCardPin(sdkBean.token) { result ->
                            result.onSuccess { view ->
                                context.dismissLoading()
                                callback.onSuccess(sdkBean.cardNo, view)
                                sdkBean.cardToken = cardToken
                                DbHelper.addRecord(sdkBean, "2", Record.Result.SUCCESS)
                            }
                            result.onFailure {
                                context.dismissLoading()
                                ShowMessage.toastMsg(context, R.string.see_error_tip)
                                sdkBean.cardToken = cardToken
                                DbHelper.addRecord(sdkBean, "2", Record.Result.FAILED)
                                callback.onFailure()
                            }
                        }
                    }
                })
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })
    }

    /**
     * The callback is told of success or failure; the failure toast is shown only when a callback
     * was given.
     */
    fun registerDevice(registerDeviceCallback: RegisterDeviceCallback?) {
        // Uses a type "3" token; the application id, card id, country code and phone all come
        // straight from that bean.
        getToken(type = "3", object : Callback {
            override fun onSuccess(sdkBean: AccessTokenBean) {
                eeOobManager.registerDevice(
                    accessToken = sdkBean.token,
                    applicationId = sdkBean.applicationId,
                    appCardId = sdkBean.appCardId,
                    countryCode = sdkBean.countryCode,
                    mobile = sdkBean.phone,
                    local = when (sdkBean.countryShort?.uppercase()) {
                        "FR" -> {
                            // countryShort is uppercased, so "fr" or "FR" selects FR; null or any
                            // other value falls through to EN.
                            EECardLocal.FR
                        }
                        else -> {
                            EECardLocal.EN
                        }
                    }

                ) { result ->
                    result.onSuccess {
                        DLog.e("EECard 注册设备onSuccess")
                        registerDeviceCallback?.onSuccess()
                    }
                    result.onFailure {
                        DLog.e("EECard 注册设备onFailure")
                        registerDeviceCallback?.let {
                            ShowMessage.toastMsg(context, R.string.operation_error_tip)
                        }
                        // Runs on every failure, including calls made with null from the reveal
                        // flows.
                        context.dismissLoading()
                        registerDeviceCallback?.onFailure()
                    }
                }
            }
        })
    }

    /**
     * Registers the device first with a callback, so a registration failure is toasted and ends
     * the flow. A type "2" token is then fetched and the 3DS record is saved before the SDK call,
     * so the stored result follows accept rather than whether authentication later succeeds.
     */
    fun authenticatePayment(dsBean: Detail3dsBean, accept: Boolean, authCallback: AuthCallback) {
        context.showLoading()
        registerDevice(object : RegisterDeviceCallback {
            override fun onSuccess() {
                getToken(type = "2", object : Callback {
                    override fun onSuccess(sdkBean: AccessTokenBean) {
                        save3dsRecord(dsBean, sdkBean, accept)
                        eeOobManager.authenticatePayment(
                            accessToken = sdkBean.token,
                            appCardId = sdkBean.appCardId,
                            txnId = dsBean.app3dsAuthTransactionId,
                            userAction = accept
                        ) { result ->
                            result.onSuccess {
                                DLog.e("EECard 授权onSuccess")
                                context.dismissLoading()
                                ShowMessage.toastMsg(context, R.string.successful)
                                authCallback.onSuccess()
                            }

                            result.onFailure {
                                DLog.e("EECard 授权onFailure")
                                ShowMessage.toastMsg(context, R.string.operation_error_tip)
                                context.dismissLoading()
                                authCallback.onFailure()
                            }
                        }
                    }
                })
            }

            // registerDevice has already toasted and dismissed loading, so only the caller is
            // told.
            override fun onFailure() {
                authCallback.onFailure()
            }
        })
    }


    /**
     * Writes a summary record of type "3", then a 3DS detail row linked to it by that record's id.
     * accept maps to SUCCESS and "1"; a rejection maps to FAILED and "0".
     */
    fun save3dsRecord(dsBean: Detail3dsBean, sdkBean: AccessTokenBean, accept: Boolean) {
        var result = Record.Result.SUCCESS
        if (!accept) {
            result = Record.Result.FAILED
        }
        sdkBean.cardToken = cardToken
        val record = DbHelper.addRecord(sdkBean, "3", result)
        val bean = Record3dsDetailBean()
        bean.operationType = "3"
        bean.operationResult = if (accept) "1" else "0"
        // The operation time is stored as the current epoch milliseconds turned into a string.
        bean.operationTime = "" + System.currentTimeMillis()
        bean.cardNo = dsBean.cardNo
        bean.orderNo = dsBean.orderNo
        bean.orderAmount = dsBean.txnAmount
        bean.fee = dsBean.feeAmount
        bean.payAmount = dsBean.payAmount
        bean.desc = dsBean.cardAcceptorLocationName
        bean.tradeTime = dsBean.createdTime
        DbHelper.add3DSDetail(bean, record.id)

    }

    /**
     * Lets Java callers see InterruptedException as a checked exception.
     */
    @Throws(InterruptedException::class)
    fun provision() {
        eeCardManager.provision(
            context = context,
            appCardholderId = "appCardholderId",
            provisionToken = "provisionToken",
            serviceRSAModulus = "serviceRSAModulus"
        ) { result ->
            // The provisioning result is not used.
            result.onSuccess {
            }
            result.onFailure {
            }
        }
    }

}
