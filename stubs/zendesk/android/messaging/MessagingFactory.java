package zendesk.android.messaging;

import android.content.Context;

/** Stand-in for the Zendesk SDK's messaging factory (zendesk.android, not served): makes the Messaging of an initialized SDK. */
public interface MessagingFactory {
    Messaging create(Context context);
}
