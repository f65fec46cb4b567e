package util.bytes2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.async.token.AsyncResultImpl;

/**
 * Reads a payment profile from its JSON form, whose names are the fields of CardToken.
 */
public final class ProfileParser {

    private ProfileParser() {
    }

    public static AsyncResult<CardToken> parse(String raw) {
        try {
            CardToken token = new Gson().fromJson(raw, CardToken.class);
            if (token == null) {
                return new AsyncResultImpl<>("empty profile", 0);
            }
            return new AsyncResultImpl<>(token, true, null);
        } catch (JsonParseException e) {
            return new AsyncResultImpl<>(e.getMessage(), 0);
        }
    }
}
