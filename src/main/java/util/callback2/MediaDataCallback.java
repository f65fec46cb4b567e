package util.callback2;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.MediaData;

/**
 * One media item: read as util.card.callback.MediaDataCallback reads it.
 */
public class MediaDataCallback extends util.card.callback.MediaDataCallback {

    public MediaDataCallback(TPCSDKListener<MediaData> listener) {
        super(listener);
    }
}
