package util.provisioning3;

import android.content.Intent;

import com.galtador.tpcsdk.enums.TokenAction;
import com.galtador.tpcsdk.enums.TokenState;
import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.model.UserDetails;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import com.galtador.tpcsdk.provisioning.TSHProxy;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.AssetContent;
import com.galtador.welrotec.d1.card.CardAction;
import com.galtador.welrotec.d1.card.CardDigitizationState;
import com.galtador.welrotec.d1.card.DigitalCard;
import com.galtador.welrotec.d1.card.State;
import com.galtador.welrotec.d1.card.TokenRequestor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import util.card.session.CardHolder;
import util.card.session.ConnectionSettings;
import util.payment.threading.CryptoHelper;
import util.sdk.core.api.CardManager;

/**
 * Pushes issuer cards into the OEM wallet and manages their tokens: the card data comes from the D1 card
 * service ({@link CardManager}), the wallet side from the push provisioning, the tokens from the token
 * service.
 */
public final class CardProvisioner {

    final String issuerAppId;
    private final CardManager cardManager;
    private final PushProvisioning<String> push;

    public CardProvisioner(CardManager cardManager, PushProvisioning<String> push, String issuerAppId) {
        this.cardManager = cardManager;
        this.push = push;
        this.issuerAppId = issuerAppId;
    }

    /** Adds the card to the OEM wallet: its encrypted data goes to the wallet's push provisioning. */
    public void addDigitalCardToOEM(String cardId, D1Task.Callback<Void> callback) {
        cardManager.fetchCardDetails(cardId, null, new CardProvisioner$12(this, callback, callback));
    }

    /** Asks the OEM wallet in which state the card is digitized. */
    public void getCardDigitizationState(String cardId, D1Task.Callback<CardDigitizationState> callback) {
        cardManager.fetchCardDetails(cardId, null, new CardProvisioner$20(this, callback, cardId, callback));
    }

    /** Hands the OEM wallet activity's result to the push provisioning. */
    public void handleCardResult(int requestCode, int resultCode, Intent data) {
        push.handleWalletResult(requestCode, resultCode, data);
    }

    /** A new wallet id for the card. */
    public String createWalletId(String card, String cardId) {
        return UUID.randomUUID().toString();
    }

    /** Suspends, resumes or deletes the card's token at the token service. */
    public void doUpdateDigitalCard(String card, DigitalCard digitalCard, CardAction action,
            D1Task.Callback<Boolean> callback) throws D1Exception {
        TSHProxy proxy;
        try {
            proxy = TPCManager.getInstance().getTSHProxy();
        } catch (TPCSDKException e) {
            throw CallbackAdapter.toD1Exception(e);
        }
        proxy.updateTokenState(card, action.name(), digitalCard.getWalletID(), issuerAppId,
                TokenAction.valueOf(action.name()), new CardProvisioner$3(this, callback, callback));
    }

    static CardManager getCardManager(CardProvisioner provisioner) {
        return provisioner.cardManager;
    }

    /** Pushes the card with its encrypted payload into the OEM wallet. */
    static void provisionCard(CardProvisioner provisioner, Object scheme, String payload, D1Task.Callback callback) {
        CardInfo info = new CardInfo();
        info.setScheme(String.valueOf(scheme));
        info.setEncryptedPayload(payload);
        info.setIssuerAppId(provisioner.issuerAppId);
        provisioner.push.addCard(info, new CardProvisioner$1(provisioner, callback, callback));
    }

    /** Pushes the card, with its holder's details, into the wallet of the chosen token requestor. */
    static void configureCard(CardProvisioner provisioner, CardInfo info, CardHolder holder, TokenRequestor requestor,
            String gatewayName, boolean forceRefresh, D1Task.Callback callback) {
        info.setIssuerAppId(provisioner.issuerAppId);
        if (holder != null) {
            info.setUserDetails(toUserDetails(holder));
        }
        provisioner.push.addCard(info, new CardProvisioner$1(provisioner, callback, callback));
    }

    /** Asks the wallet whether the card, described with its holder, is digitized. */
    static void configureCardHolder(CardProvisioner provisioner, CardInfo info, CardHolder holder,
            D1Task.Callback callback) {
        if (holder != null) {
            info.setUserDetails(toUserDetails(holder));
        }
        provisioner.push.isCardDigitized(info, new CardProvisioner$2(provisioner, callback, callback));
    }

    /** The card's tokens as digital cards, in the state each token is in. */
    static void getTokensState(CardProvisioner provisioner, TSHProxy proxy, ConnectionSettings.Builder builder,
            Token[] tokens, D1Task.Callback callback) {
        List<DigitalCard> cards = new ArrayList<>();
        for (Token token : tokens) {
            cards.add(new DigitalCard(token.getId(), resolveState(provisioner, token.getState()), null, null, null,
                    null, null, null, null, null, null));
        }
        CryptoHelper.getMainThreadHandler().post(() -> callback.onSuccess(cards));
    }

    /** The token requestors with their logos, fetched one by one from the token service. */
    static void loadRequestors(CardProvisioner provisioner, TSHProxy proxy,
            com.galtador.tpcsdk.model.TokenRequestor[] requestors, ConnectionSettings.Builder builder,
            D1Task.Callback callback) {
        List<TokenRequestor> result = new ArrayList<>();
        for (com.galtador.tpcsdk.model.TokenRequestor requestor : requestors) {
            List<AssetContent> logo = new ArrayList<>();
            if (requestor.getLogoId() != null) {
                MediaData[][] media = new MediaData[1][];
                D1Exception[] errors = new D1Exception[1];
                CountDownLatch latch = new CountDownLatch(1);
                proxy.getAsset(requestor.getLogoId(), new CardProvisioner$14(provisioner, media, latch, errors));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (errors[0] != null) {
                    D1Exception error = errors[0];
                    CryptoHelper.getMainThreadHandler().post(() -> callback.onError(error));
                    return;
                }
                if (media[0] != null) {
                    for (MediaData item : media[0]) {
                        logo.add(new AssetContent(AssetContent.MimeType.fromString(item.getType()), item.getData(),
                                item.getWidth(), item.getHeight()));
                    }
                }
            }
            result.add(new TokenRequestor(requestor.getId(), requestor.getName(), logo));
        }
        CryptoHelper.getMainThreadHandler().post(() -> callback.onSuccess(result));
    }

    /** The public card state of a token state (same names; anything else is unknown). */
    static State resolveState(CardProvisioner provisioner, TokenState state) {
        return State.fromString(state != null ? state.name() : null);
    }

    private static UserDetails toUserDetails(CardHolder holder) {
        UserDetails details = new UserDetails();
        details.setName(holder.getCardHolderName());
        details.setPhoneNumber(holder.getPhoneNumber());
        CardHolder.Address address = holder.getAddress();
        if (address != null) {
            details.setAddress1(address.getAddress1());
            details.setAddress2(address.getAddress2());
            details.setLocality(address.getCity());
            details.setAdministrativeArea(address.getState());
            details.setPostalCode(address.getZipCode());
            details.setCountryCode(address.getCountryCode());
        }
        return details;
    }
}
