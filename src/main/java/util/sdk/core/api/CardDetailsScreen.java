/*
 * Adapts the public CardDetailsUI to a CardDetailsHolder built from the four display views. The
 * formatting setters, masking and wiping are forwarded to the holder unchanged. showCardDetails
 * wraps the caller's callback so that core failures come back as D1Exception. CardManager reaches
 * the same holder through the package-private getter and hands it to the core card manager to load
 * card data.
 */
package util.sdk.core.api;

import com.galtador.welrotec.d1.CardDetailsUI;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.DisplayTextView;
import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card.session.CardDetailsHolder;

public final class CardDetailsScreen extends CardDetailsUI {

    private CardDetailsHolder detailsHolder;

    public CardDetailsScreen(DisplayTextView panTextView, DisplayTextView expiryDateTextView, DisplayTextView cvvTextView, DisplayTextView cardHolderNameTextView) {
        detailsHolder = new CardDetailsHolder(panTextView, expiryDateTextView, cvvTextView, cardHolderNameTextView);
    }

    @Override
    public final void setPanSeparatorCharacter(String characterSequence) {
        detailsHolder.setPanSeparatorCharacter(characterSequence);
    }

    @Override
    public final void setPanMaskCharacter(String characterSequence) {
        detailsHolder.setPanMaskCharacter(characterSequence);
    }

    @Override
    public final void setExpiryDateFormat(String format) {
        detailsHolder.setExpiryDateFormat(format);
    }

    @Override
    public final void showCardDetails(final D1Task.Callback<Void> callback) {
        // Every core error here becomes ERROR_CORE, unlike CardManager.toD1Exception, which keeps
        // some specific codes. The core exception is kept as the cause.
        D1CCallback<Void> sdkCallback = new D1CCallback<Void>() {
            @Override
            public final void onSuccess(Void result) {
                callback.onSuccess(result);
            }

            @Override
            public final void onError(D1CException exception) {
                callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CORE, exception));
            }
        };
        detailsHolder.loadCardDetails(sdkCallback);
    }

    @Override
    public final void maskCardDetails() {
        detailsHolder.maskCardDetails();
    }

    @Override
    public final void wipe() {
        detailsHolder.wipe();
    }

    /**
     * Package-private so that only classes in this package, such as
     * CardManager.doDisplayCardDetailsUI, can reach the holder.
     */
    final CardDetailsHolder getDetailsHolder() {
        return detailsHolder;
    }

}
