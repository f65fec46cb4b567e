package com.galtador.tpcsdk.provisioning;

import com.galtador.tpcsdk.enums.TokenAction;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.DeviceInfo;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.model.TokenRequestor;

/**
 *  Proxy between TSH and TPC-SDK. Every result is delivered through the given listener.
 */
public interface TSHProxy {

    /**
     *  Get the OEM payload based on the appID and mobile number.
     *
     * @param appID the app ID
     * @param mobileNumber the mobile number
     * @param callback Event listener receiving the payload as a String
     */
    void getPayload(String appID, String mobileNumber, String cardInfoname, TPCSDKListener<String> callback);
    /**
     *  Get the list of eligible token requestors.
     *
     * @param appID the app ID
     * @param mobileNumber the mobile number
     * @param callback Event listener receiving the list of eligible token requestors
     */
    void getEligibleTokenRequestors(String appID, String mobileNumber, String cardInfoname, TPCSDKListener<TokenRequestor[]> callback);
    /**
     * 
     * Get card list from backend server
     *
     * @param appID the app ID
     * @param mobileNumber User mobile number
     * @param walletID the wallet ID
     * @param deviceInfo device's information
     * @param callback Event listener
     */
    void getCardList(String appID, String mobileNumber, String walletID, DeviceInfo deviceInfo, TPCSDKListener<Card[]>callback);
    /**
     *  Get the list of the tokens.
     *
     * @param cardInfo Object of the CardInfo 
     * @param callback Event listener receiving the list of the Token
     */
    void getTokenList(CardInfo cardInfo, TPCSDKListener<Token[]> callback);
    /**
     *  Update a token state.
     *
     * @param walletProviderId Wallet provider ID
     * @param action Action
     * @param tokenReferenceId Token reference ID
     * @param token Token ID
     * @param token_info Token action
     * @param callback Event listener indicating success/failure of updating the token state
     */
    void updateTokenState(String walletProviderId, String action, String tokenReferenceId,
                          String token, TokenAction token_info, TPCSDKListener<Boolean> callback);


    void getCardArt(String walletId, String artType, String artId, TPCSDKListener<MediaData>callback);

    void getAsset(String assetId, TPCSDKListener<MediaData[]> callback);

}
