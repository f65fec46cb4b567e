/*
 * Receives the install result broadcast set up by FileDownLoader's session commit and acts on its
 * status. Other actions, and intents without extras, are ignored.
 */
package com.fenrozo.common.helper.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;

import com.fenrozo.common.util.log.DLog;

public class InstallBroadcastReceiver extends BroadcastReceiver {


    public static final String PACKAGE_INSTALLED_ACTION = "PACKAGE_INSTALLED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!PACKAGE_INSTALLED_ACTION.equals(intent.getAction())) {
            return;
        }
        if (extras == null) {
            return;
        }


        int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
        DLog.i("status:" + status + " message:" + extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE));

        switch (status) {
            // The system hands back a confirmation intent, and NEW_TASK is needed to start it from
            // a receiver's context.
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // The app isn't privileged, so the user has to confirm the install.
                Intent i = extras.getParcelable(Intent.EXTRA_INTENT);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

                return;
            case PackageInstaller.STATUS_SUCCESS:

                return;
            // Any other status retries the install through the intent route, using the file
            // UpdateHelper recorded.
            default:
                FileDownLoader.installApk10(context, UpdateHelper.getInstance().installFile);
        }

    }
}
