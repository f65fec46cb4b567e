package util.provisioning;

import java.util.HashMap;
import java.util.Map;

/**
 * One message of the provisioning service protocol: its id, kind, status, the HTTP and service status codes,
 * the named string parameters it carries and, for key messages, the two key parts.
 */
public class BasePacket {

    /** Kind of message: plain data, or a response carrying wrapped keys. */
    public enum MessageType {
        NONE,
        RESPONSE
    }

    /** Outcome carried by the message; EXTENDED errors carry their details in the parameters. */
    public enum Status {
        OK,
        ERROR,
        EXTENDED
    }

    /** Life cycle of a packet being assembled. */
    private enum Stage {
        CREATED,
        INITIALIZED,
        LOADED,
        FINISHED
    }

    private final int id;
    private MessageType type = MessageType.NONE;
    private Status status = Status.OK;
    private Stage stage = Stage.CREATED;
    private int httpStatusCode;
    private int cpsStatusCode;
    private String errorMessage;
    private Throwable cause;
    private final Map<String, String> params = new HashMap<>();
    private byte[] keyAData;
    private byte[] keyBData;

    public BasePacket(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public int getCpsStatusCode() {
        return cpsStatusCode;
    }

    public void setCpsStatusCode(int cpsStatusCode) {
        this.cpsStatusCode = cpsStatusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public byte[] getKeyAData() {
        return keyAData != null ? keyAData.clone() : new byte[0];
    }

    public void setKeyAData(byte[] keyAData) {
        this.keyAData = keyAData != null ? keyAData.clone() : null;
    }

    public byte[] getKeyBData() {
        return keyBData != null ? keyBData.clone() : new byte[0];
    }

    public void setKeyBData(byte[] keyBData) {
        this.keyBData = keyBData != null ? keyBData.clone() : null;
    }

    /** Starts assembling the packet: clears what an earlier use left. */
    public void init() {
        params.clear();
        status = Status.OK;
        errorMessage = null;
        cause = null;
        stage = Stage.INITIALIZED;
    }

    /** Marks the packet's content as loaded; it must have been initialised. */
    public void load() {
        if (stage != Stage.INITIALIZED) {
            throw new IllegalStateException("packet " + id + " loaded in stage " + stage);
        }
        stage = Stage.LOADED;
    }

    /** Closes assembly; the packet must have been loaded. */
    public void finish() {
        if (stage != Stage.LOADED) {
            throw new IllegalStateException("packet " + id + " finished in stage " + stage);
        }
        stage = Stage.FINISHED;
    }
}
