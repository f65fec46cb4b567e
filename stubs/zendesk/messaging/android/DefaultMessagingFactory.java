/*
 * Its Messaging starts MessagingActivity, adding the new-task flag that Android requires when the
 * starting context is not an Activity.
 */
package zendesk.messaging.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

/** Stand-in for the Zendesk messaging UI's factory (zendesk.messaging:messaging-android, not served): its Messaging starts MessagingActivity. */
public class DefaultMessagingFactory implements MessagingFactory {

    @Override
    public Messaging create(Context appContext) {
        return context -> {
            Intent intent = new Intent(context, MessagingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }
}
