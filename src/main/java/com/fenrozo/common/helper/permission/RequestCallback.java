/*
 * Base callback for a permission request, with default UI for each outcome. Subclasses must supply
 * execute, which runs once the permissions are granted. The defaults show a confirm dialog for
 * showRationale, an error toast for onDenied, and for onNeverAskAgain a dialog that leads to the
 * app's system settings page. Each dialog is built on the executor's Activity and fills its text
 * with the executor's permission label and feature name.
 */
package com.fenrozo.common.helper.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.fenrozo.common.R;
import com.fenrozo.common.tool.ShowMessage;
import com.fenrozo.common.view.dialog.ConfirmDialog;

public abstract class RequestCallback {
    public abstract void execute();

    /**
     * The dialog is not cancelable, and its one button set here sends the request again through
     * requestPermission, which also puts the executor on the pending list.
     */
    protected void showRationale(final PermissionRequest.RequestExecutor executor) {
        new ConfirmDialog.Builder(executor.getRequestContext().getActivity())
                .setTitle(executor.getRequestContext().getActivity().getString(R.string.permission_request))
                .setCancelable(false)
                .setContent(String.format(executor.getRequestContext().getActivity().getString(R.string.permission_rationale),executor.getPermissionName(), executor.getFeatureName()))
                .setPositiveButton(executor.getRequestContext().getActivity().getString(R.string.permission_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                executor.requestPermission();
                            }
                        }).show();
    }

    /**
     * Default reaction to a denial: an error toast with the permission_denied string. The settings
     * dialog's cancel button also calls this.
     */
    public void onDenied(Context context) {
        ShowMessage.toastErrorMsg(context, R.string.permission_denied);
    }

    public void onNeverAskAgain(PermissionRequest.RequestExecutor requestExecutor) {
        goSetting(requestExecutor);
    }

    /**
     * Hook that decides whether the settings button opens the app details page. A subclass can
     * return false to handle the click itself and skip the default.
     */
    public boolean goSetting(Context context) {
        return true;
    }

    /**
     * Offers two choices: cancel runs onDenied, while the settings button opens the app details
     * page unless goSetting(Context) returns false.
     */
    protected void goSetting(final PermissionRequest.RequestExecutor executor) {
        String tips = TextUtils.isEmpty(executor.getFeatureName())
                ? String.format(executor.getRequestContext().getActivity().getString(R.string.permission_explanation),executor.getPermissionName(), executor.getFeatureName())
                : String.format(executor.getRequestContext().getActivity().getString(R.string.permission_explanation),executor.getPermissionName(),executor.getFeatureName());

        new ConfirmDialog.Builder(executor.getRequestContext().getActivity()).setTitle(executor.getRequestContext().getActivity().getString(R.string.permission_request))
                .setCancelable(false).setContent(tips)
                .setNegativeButton(executor.getRequestContext().getActivity().getString(R.string.permission_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDenied(executor.getRequestContext().getActivity());
                            }
                        }).setPositiveButton(executor.getRequestContext().getActivity().getString(R.string.permission_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (goSetting(executor.getRequestContext().getActivity())) {
                                    commonSetting(executor.getRequestContext().getActivity());
                                }
                            }
                        }).show();
    }

    private boolean miuiSetting(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.android.settings",
                "com.miui.securitycenter.permission.AppPermissionsEditor");
        intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
        // Failures from startActivity are caught, so true means the screen was launched and false
        // tells the caller to fall back.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean meizuSetting(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        // As above, a launch failure is turned into false instead of being thrown.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system app details screen, where the package URI built from this app's package
     * name selects which app is shown.
     */
    private void commonSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Unlike the two methods above, this startActivity call is not wrapped, so a launch
        // failure propagates to the click handler.
        context.startActivity(intent);
    }
}
