/*
 * Sends one command to the provisioning service and turns its reply into a result. execute builds
 * the parameter map through buildParams (by default getParameters, which holds only the command
 * name), posts it as a UTF-8 JSON body to the configured server address joined with "/" and the
 * command, and passes the reply through parse and then handleResponse. parse fills a BasePacket
 * numbered from a counter shared by all requests; handleResponse, by default sendRequest, wraps
 * that packet in an AsyncResult that succeeds only for status OK. Failures while building or
 * sending become failed results instead of exceptions.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.async.token.AsyncResultImpl;
import util.eligibility.ConnectionConfiguration;
import util.h.xy.codec.CryptoUtils;
import util.h.xy.error.CodedException;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;

/**
 * A provisioning service command: its parameters are posted as JSON to {@code <server>/<command>} (server: the
 * gateway URL the SDK was configured with) and the JSON answer becomes a {@link BasePacket} for
 * {@link #handleResponse(BasePacket)}.
 */
public abstract class BaseRequest {

    /** Answer fields. */
    static final String FIELD_TYPE = "type";
    static final String FIELD_STATUS = "status";
    static final String FIELD_CODE = "code";
    static final String FIELD_MESSAGE = "message";
    static final String FIELD_PARAMS = "params";
    static final String FIELD_KEY_A = "keyA";
    static final String FIELD_KEY_B = "keyB";
    static final String FIELD_COMMAND = "command";

    /**
     * Static counter shared by every request; newId hands out 1, 2, 3 and so on, and past
     * Integer.MAX_VALUE it wraps to negative values.
     */
    private static int nextId = 1;

    private final String command;

    protected BaseRequest(String command) {
        this.command = command;
    }

    /** The parameters every command carries; subclasses add theirs. */
    protected Map<String, String> getParameters() throws CodedException, InternalComponentException {
        // A new map on each call, so subclasses can add entries freely; an entry a subclass puts
        // under "command" afterwards would replace the command name sent in the body.
        Map<String, String> params = new HashMap<>();
        params.put(FIELD_COMMAND, command);
        return params;
    }

    protected Map<String, String> buildParams() throws CodedException, InternalComponentException {
        return getParameters();
    }

    /** Turns the service's answer into the request's result. */
    protected AsyncResult<BasePacket> handleResponse(BasePacket packet) {
        return sendRequest(packet);
    }

    protected AsyncResult<BasePacket> sendRequest(BasePacket packet) {
        // Only Status.OK counts as success; the error message is passed only on failure, while the
        // service's code is passed either way.
        boolean ok = packet.getStatus() == BasePacket.Status.OK;
        return new AsyncResultImpl<>(packet, ok, ok ? null : packet.getErrorMessage(), packet.getCpsStatusCode());
    }

    public AsyncResult<BasePacket> execute() {
        try {
            Map<String, String> params = buildParams();
            ConnectionConfiguration configuration = CryptoUtils.getConnectionConfiguration();
            // With no configuration nothing is sent: the result fails with code -1 and carries no
            // packet.
            if (configuration == null) {
                return new AsyncResultImpl<>(null, false, "provisioning server not configured", -1);
            }
            // The configuration's raw bytes are the server address as UTF-8; with address A and
            // command C the request goes to A/C.
            String server = new String(configuration.getRawBytes(), StandardCharsets.UTF_8);
            EnrollmentRequest request = new EnrollmentRequest("POST", server + "/" + command,
                    new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            request.addHeader("Content-Type", "application/json");
            HttpResponse response = RequestExecutor2.getInstance().execute(request);
            return handleResponse(parse(response.getResponseCode(), response.getBody()));
        } catch (RequestException e) {
            BasePacket packet = new BasePacket(newId());
            packet.setStatus(BasePacket.Status.ERROR);
            packet.setHttpStatusCode(e.getStatusCode());
            packet.setErrorMessage(e.getMessage());
            packet.setCause(e);
            return new AsyncResultImpl<>(packet, false, e.getMessage(), e.getStatusCode());
        } catch (CodedException e) {
            // Failures before any reply carry no packet; a coded exception keeps its own code, the
            // others get -1.
            return new AsyncResultImpl<>(null, false, e.getMessage(), e.getCode());
        } catch (InternalComponentException | JSONException e) {
            return new AsyncResultImpl<>(null, false, e.getMessage(), -1);
        }
    }

    /** Reads an answer: {type, status, code, message, params{..}, keyA, keyB (Base64)}. */
    static BasePacket parse(int httpStatus, byte[] body) throws JSONException {
        JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
        BasePacket packet = new BasePacket(newId());
        packet.setHttpStatusCode(httpStatus);
        // Missing fields fall back to defaults (type NONE, status OK, code 0, message null), so a
        // reply of {} parses as an OK packet with no params or keys, which sendRequest reports as
        // a success.
        packet.setType(BasePacket.MessageType.valueOf(json.optString(FIELD_TYPE, BasePacket.MessageType.NONE.name())));
        packet.setStatus(BasePacket.Status.valueOf(json.optString(FIELD_STATUS, BasePacket.Status.OK.name())));
        packet.setCpsStatusCode(json.optInt(FIELD_CODE, 0));
        packet.setErrorMessage(json.has(FIELD_MESSAGE) ? json.getString(FIELD_MESSAGE) : null);
        JSONObject params = json.optJSONObject(FIELD_PARAMS);
        if (params != null) {
            for (Iterator<String> names = params.keys(); names.hasNext(); ) {
                String name = names.next();
                packet.getParams().put(name, params.getString(name));
            }
        }
        // Key fields are standard Base64 text decoded to bytes; an absent key leaves that packet
        // field untouched.
        if (json.has(FIELD_KEY_A)) {
            packet.setKeyAData(Base64.getDecoder().decode(json.getString(FIELD_KEY_A)));
        }
        if (json.has(FIELD_KEY_B)) {
            packet.setKeyBData(Base64.getDecoder().decode(json.getString(FIELD_KEY_B)));
        }
        return packet;
    }

    /**
     * Synchronized so requests on different threads never receive the same id.
     */
    private static synchronized int newId() {
        return nextId++;
    }
}
