/*
 * OkHttp callback that turns a card-list HTTP call into a listener call. A network failure, a
 * non-2xx status or unparseable JSON goes to onError; otherwise onSuccess receives the parsed
 * array. CardInfoValidator builds the error objects from the exception or the response and reads
 * the body.
 */
package util.callback2;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.TPCResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.card.tokens.CardInfoValidator;

/**
 * Hands the card list to the listener: the answer is a JSON array of cards.
 */
public class CardArrayCallback implements Callback {

    private final TPCSDKListener<Card[]> listener;

    public CardArrayCallback(TPCSDKListener<Card[]> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(CardInfoValidator.networkError(e, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful() is true only for codes 200 to 299; any other status reaches onError along
        // with the HTTP reason phrase.
        if (!response.isSuccessful()) {
            listener.onError(CardInfoValidator.fromResponse(response, response.message()));
            return;
        }
        Card[] parsed;
        try {
            // An IOException from readBody leaves onResponse without any listener call; only
            // JsonParseException is mapped to an invalid-server-response error.
            parsed = new Gson().fromJson(CardInfoValidator.readBody(response), Card[].class);
        } catch (JsonParseException e) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
            return;
        }
        // Gson returns null for an empty body or a literal null, which becomes an empty array, so
        // onSuccess never hands out null.
        final Card[] cards = parsed == null ? new Card[0] : parsed;
        // cards is final so that the anonymous result can capture it.
        listener.onSuccess(new TPCResult<Card[]>() {
            @Override
            public Card[] getResult() {
                return cards;
            }
        });
    }
}
