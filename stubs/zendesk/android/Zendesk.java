package zendesk.android;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

/**
 * Stand-in for the Zendesk SDK's entry point (zendesk.android:zendesk-android, not served). initialize
 * reads the channel key (Base64 of a JSON object naming the "settings_url") without fetching the
 * settings, and hands the instance to the success callback, or the error to the failure callback.
 */
public final class Zendesk {

    private static Zendesk instance;

    private final Messaging messaging;

    private Zendesk(Messaging messaging) {
        this.messaging = messaging;
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> successCallback,
                                  FailureCallback<Throwable> failureCallback, MessagingFactory messagingFactory) {
        try {
            new JSONObject(new String(Base64.decode(channelKey, Base64.DEFAULT), StandardCharsets.UTF_8)).getString("settings_url");
        } catch (Exception e) {
            failureCallback.onFailure(e);
            return;
        }
        instance = new Zendesk(messagingFactory.create(context));
        successCallback.onSuccess(instance);
    }

    public static Zendesk getInstance() {
        return instance;
    }

    public Messaging getMessaging() {
        return messaging;
    }
}
