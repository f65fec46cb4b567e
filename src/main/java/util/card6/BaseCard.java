package util.card6;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;

import util.annotations.FieldAlias;
import util.card.secret.AuthException;
import util.card.secret.SecretBytes;
import util.card.secret.SecretClient;
import util.card.secret.SecretRequest;
import util.sdk.secret.Outcome;

/**
 * A D1 request about one card: posted to the base address followed by the path the subclass
 * makes from the card data (formatRequest, or values), with the body set on transport. Answers
 * are JSON; their field names are the FieldAlias names, and a parsed answer must pass its own
 * check.
 */
public abstract class BaseCard {

    private static final FieldNamingStrategy ALIAS_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            FieldAlias alias = field.getAnnotation(FieldAlias.class);
            if (alias != null && !alias.name().isEmpty()) {
                return alias.name();
            }
            if (alias != null && !alias.A2AuthorizeRequest().isEmpty()) {
                return alias.A2AuthorizeRequest();
            }
            return field.getName();
        }
    };

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(ALIAS_NAMES).create();

    protected final SecretRequest transport;

    protected BaseCard(String url, CardData data) {
        this.transport = new SecretRequest(url + formatRequest(data), SecretRequest.Method.POST);
    }

    /**
     * The path of the request for the card data; subclasses give it here or as values.
     */
    protected String formatRequest(CardData data) {
        return values(data);
    }

    protected String values(CardData data) {
        return formatRequest(data);
    }

    /**
     * How the subclass's answer is handled; the base handles every answer the same way.
     */
    protected Outcome.Kind getOutcomeKind() {
        return Outcome.Kind.DEFAULT;
    }

    protected util.card.secret.status.Outcome stopDigitization() {
        return util.card.secret.status.Outcome.isHorizontalScrollBarEnabled;
    }

    /**
     * Sends the request and hands back the answer's body.
     */
    protected final SecretBytes performRequest() throws AuthException {
        return new SecretClient(transport) {
            SecretBytes send() throws AuthException {
                return execute();
            }
        }.send();
    }

    protected final SecretBytes obtainSecret() throws AuthException {
        return performRequest();
    }

    protected final SecretBytes awaitResponse() throws AuthException {
        return performRequest();
    }

    /**
     * The answer as the given type; an answer that can't be read, or that fails its own check,
     * is invalid data.
     */
    protected final <T> T parseJson(String json, Class<T> type) throws AuthException {
        T result;
        try {
            result = GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new AuthException(AuthException.Reason.INVALID_DATA, e);
        }
        if (result == null || (result instanceof VirtualCardCheck && !((VirtualCardCheck) result).isVirtualCard())) {
            throw new AuthException(AuthException.Reason.INVALID_DATA);
        }
        return result;
    }

    protected final <T> T parseResponse(String json, Class<T> type) throws AuthException {
        return parseJson(json, type);
    }
}
