package util.callback2;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;

/**
 * The text answer of a request: read as ResponseCallback2 reads it.
 */
public class StringResponseCallback extends ResponseCallback2 {

    public StringResponseCallback(TPCSDKListener<String> listener) {
        super(listener);
    }
}
