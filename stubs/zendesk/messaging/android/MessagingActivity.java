package zendesk.messaging.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the Zendesk messaging screen (zendesk.messaging:messaging-android, not served): a titled, empty screen. */
public class MessagingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Messaging");
        TextView title = new TextView(this);
        title.setText("Messaging");
        title.setTextSize(20);
        title.setPadding(48, 48, 48, 48);
        setContentView(title);
    }
}
