/*
 * Builds runtime permission requests from an Activity or a support or platform Fragment and routes
 * the system's answer back to a RequestCallback. A caller chains with(target), requestCode,
 * permisions and feature to get a RequestExecutor, then calls request. If the permissions are
 * already held the callback runs at once, if a rationale is due the callback shows it first, and
 * otherwise the executor joins the static executorList and asks the system. The host must forward
 * its own onRequestPermissionsResult to the static method here, which finds the pending executor
 * by request code, calls the matching callback method and removes the executor.
 */
package com.fenrozo.common.helper.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    /**
     * Holds executors waiting for a system result and is shared by all requests. requestPermission
     * adds entries and onRequestPermissionsResult removes them.
     */
    private static List<RequestExecutor> executorList = new ArrayList<RequestExecutor>();

    public static RequestContext with(Context context) {
        return new RequestContext(context);
    }

    public static RequestContext with(Fragment fragment) {
        return new RequestContext(fragment);
    }
    /**
     * From API 33 (TIRAMISU) images need READ_MEDIA_IMAGES; below that the legacy storage read and
     * write pair is returned instead.
     */
    public static String[] getMediaImagePermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }else{
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestExecutor executor = null;
        // The first executor with an equal request code wins, so two pending requests that use the
        // same code cannot be told apart.
        for (RequestExecutor e : executorList) {
            if (e.getRequestContext().getRequestCode() == requestCode) {
                executor = e;
                break;
            }
        }
        // A result with no pending executor, such as one for a request made elsewhere in the host,
        // is ignored.
        if (executor == null) {
            return;
        }
        if (executor.getCallback() == null) {
            executorList.remove(executor);
            return;
        }
        Activity activity = executor.getRequestContext().getActivity();
        // For apps targeting below API 23, the held permissions are checked first, and if any is
        // missing the request counts as denied without looking at grantResults.
        if (PermissionUtil.getTargetSdkVersion(activity) < Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasSelfPermissions(activity, permissions)) {
                executorList.remove(executor);
                executor.getCallback().onDenied(activity);
                return;
            }
        }
        if (PermissionUtil.verifyPermissions(grantResults)) {
            executor.getCallback().execute();
        } else {
            // A denial with no rationale to show is taken as the user choosing not to be asked
            // again, so the callback's settings route is offered instead of a plain denial.
            if (!PermissionUtil.shouldShowRequestPermissionRationale(activity, permissions)) {
                executor.getCallback().onNeverAskAgain(executor);
            } else {
                executor.getCallback().onDenied(activity);
            }
        }
        // Removal happens after the callback on every path except the early returns above, which
        // remove first.
        executorList.remove(executor);
    }

    /**
     * Holds one configured request and its callback. The same instance is passed to the callback,
     * so the rationale and settings dialogs can issue the request again.
     */
    public static class RequestExecutor {
        private RequestContext requestContext;
        private String featureName;

        protected RequestExecutor(RequestContext requestContext, String featureName) {
            this.requestContext = requestContext;
            this.featureName = featureName;
        }

        private RequestCallback callback;

        /**
         * The callback is stored before any branch so that onRequestPermissionsResult can reach it
         * later. With a null callback the system request still goes out, but its result is
         * dropped.
         */
        public void request(RequestCallback callback) {
            this.callback = callback;
            if (PermissionUtil.hasSelfPermissions(requestContext.getActivity(), requestContext.getPermissions())) {
                if (callback != null) {
                    callback.execute();
                }
            } else {
                // When a rationale is due, no system request is made here; the callback must call
                // requestPermission itself, as RequestCallback.showRationale does on confirm. With
                // a null callback nothing is requested at all.
                if (PermissionUtil.shouldShowRequestPermissionRationale(requestContext.getActivity(), requestContext.getPermissions())) {
                    if (callback != null) {
                        callback.showRationale(this);
                    }
                } else {
                    requestPermission();
                }
            }
        }

        public RequestContext getRequestContext() {
            return requestContext;
        }

        public String getPermissionName() {
            return PermissionGroup.getName(requestContext.activity, requestContext.permissions);
        }

        public String getFeatureName() {
            return featureName;
        }

        public RequestCallback getCallback() {
            return callback;
        }

        protected void requestPermission() {
            // The executor is registered before the request is sent, so the result lookup by
            // request code can find it.
            executorList.add(this);
            // The request is sent through the target's own type, so the result reaches the
            // component that asked: the Activity, or the support or platform Fragment.
            if (requestContext.getTarget() instanceof Activity) {
                ActivityCompat.requestPermissions(requestContext.getActivity(),
                        requestContext.getPermissions(), requestContext.getRequestCode());
            } else {
                if (requestContext.getTarget() instanceof Fragment) {
                    ((Fragment) requestContext.getTarget()).requestPermissions(
                            requestContext.getPermissions(), requestContext.getRequestCode());
                } else {
                    if (requestContext.getTarget() instanceof android.app.Fragment) {
                        ((android.app.Fragment) requestContext.getTarget()).requestPermissions(
                                requestContext.getPermissions(), requestContext.getRequestCode());
                    } else {
                        throw new RuntimeException("only use Fragment or Activity");
                    }
                }
            }
        }
    }

    public static class RequestContext {
        private Object target;
        private Activity activity;
        private int requestCode;
        private String[] permissions;

        /**
         * The Activity is resolved once, here. For a Fragment it comes from getActivity, so the
         * fragment must already be attached or later calls that use the Activity will fail.
         */
        protected RequestContext(Object target) {
            this.target = target;
            if (target instanceof Activity) {
                activity = (Activity) target;
            } else {
                if (target instanceof Fragment) {
                    this.activity = ((Fragment) target).getActivity();
                } else {
                    if (target instanceof android.app.Fragment) {
                        this.activity = ((android.app.Fragment) target).getActivity();
                    } else {
                        throw new RuntimeException("only use Fragment or Activity");
                    }
                }
            }
        }

        public RequestContext requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RequestContext permisions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public RequestExecutor feature(int feature) {
            return feature(activity.getString(feature));
        }

        /**
         * Only the permissions are checked here; a request code that was never set stays 0.
         */
        public RequestExecutor feature(String feature) {
            if (permissions == null || permissions.length == 0) {
                throw new RuntimeException("must call method requestCode and permissions before this method");
            }
            return new RequestExecutor(this, feature);
        }

        public Activity getActivity() {
            return activity;
        }

        public Object getTarget() {
            return target;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String[] getPermissions() {
            return permissions;
        }
    }
}
