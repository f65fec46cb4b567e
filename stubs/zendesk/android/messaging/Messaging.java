package zendesk.android.messaging;

import android.content.Context;

/** Stand-in for the Zendesk SDK's messaging entry (zendesk.android, not served): opens the messaging screen. */
public interface Messaging {
    void showMessaging(Context context);
}
