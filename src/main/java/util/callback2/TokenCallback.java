/*
 * Handles a card's token list over OkHttp. Network failures and non-2xx responses go to onError
 * through CardInfoValidator. Otherwise the body is parsed as a Token array and handed to onSuccess
 * wrapped in TokensResult.
 */
package util.callback2;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Token;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.card.tokens.CardInfoValidator;

/**
 * Hands the token list of a card to the listener: the answer is a JSON array of tokens.
 */
public class TokenCallback implements Callback {

    private final TPCSDKListener<Token[]> listener;

    public TokenCallback(TPCSDKListener<Token[]> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(CardInfoValidator.networkError(e, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            listener.onError(CardInfoValidator.fromResponse(response, response.message()));
            return;
        }
        Token[] tokens;
        try {
            // An IOException from readBody propagates out of onResponse with no listener call;
            // only JsonParseException becomes an invalid-server-response error.
            tokens = new Gson().fromJson(CardInfoValidator.readBody(response), Token[].class);
        } catch (JsonParseException e) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
            return;
        }
        // A null parse, from an empty body or a JSON null, is replaced with an empty array.
        listener.onSuccess(new TokensResult(this, tokens == null ? new Token[0] : tokens));
    }
}
