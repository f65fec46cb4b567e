/*
 * Shows short centered toasts built from a custom layout, plain or with a success or warning icon,
 * and also shows simple alert dialogs. Every toast overload ends up in toastMsg(Context, String,
 * int, int). That method drops null contexts and empty text, moves off-main-thread calls from an
 * Activity onto its UI thread, allows at most one toast per second, inflates the view and posts
 * show() to the main thread. The static toast field holds the last toast built, and the static
 * isFront flag must be true for it to be shown. The dialog helpers build and show AlertDialogs
 * directly on the caller's context.
 */
package com.fenrozo.common.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrozo.common.R;

public class ShowMessage {
    private static final int DEFAULT_DURATION = 0;
    public static Toast toast=null;
    public static boolean isFront=true;//判断当前是不是处于前台状态

    /**
     * Passes 0 as the duration, which is the value of Toast.LENGTH_SHORT, so this behaves like the
     * String overload apart from the resource lookup.
     */
    public static void toastMsg(Context context,int strId) {
        if (context!=null)
            toastMsg(context,context.getString(strId), 0);
    }

    public static void toastMsg(Context context,String msg) {
        if (context!=null)
            toastMsg(context,msg, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出提示
     * @param context
     * @param msg
     * @param isFinish 是否销毁当前的 activity
     */
    public static void toastMsg(Activity context, String msg, boolean isFinish) {
        if (context != null)
            toastMsg(context,msg, Toast.LENGTH_SHORT);

        // Finishes the Activity even when the toast is throttled or suppressed, because only the
        // null check guards this step.
        if (isFinish && context != null)
            context.finish();
    }

    public static void toastInfoMsg(Context context,String msg) {
        if (context!=null)
            toastMsg(context,msg, Toast.LENGTH_SHORT,0);
    }
    public static void toastInfoMsg(Context context,int strId) {
        if (context!=null)
            toastMsg(context,context.getString(strId), Toast.LENGTH_SHORT,0);
    }
    /**
     * imgType selects the icon: 1 shows the success drawable, 2 shows the warning drawable, and 0
     * or any other value hides the icon.
     */
    public static void toastSuccessMsg(Context context,String msg) {
        if (context!=null)
            toastMsg(context,msg, Toast.LENGTH_SHORT,1);
    }

    public static void toastNightSuccessMsg(Context context,String msg) {
        if (context!=null)
            toastMsg(context,msg, Toast.LENGTH_SHORT,4);
    }

    public static void toastErrorMsg(Context context,String msg) {
        if (context!=null) {
            // Messages containing "JSONArray" are dropped silently; any other text, including
            // null, goes on to the full overload, which discards null itself.
            if (msg != null && msg.indexOf("JSONArray") != -1) {
            } else {
                toastMsg(context, msg, Toast.LENGTH_SHORT, 2);
            }
        }
    }
    public static void toastErrorMsg(Context context,int strId) {
        if (context!=null)
            toastMsg(context,context.getString(strId), Toast.LENGTH_SHORT,2);
    }
    //发生提示信息开厅
    public static void toastMsg(final Context context, final String msg, final int timeLong) {
        toastMsg(context,msg,timeLong,0);
    }
    private static long lastToastTime;
    //发生提示信息开厅
    public static void toastMsg(final Context context, final String msg, final int timeLong, int imgType) {
        if (context == null || android.text.TextUtils.isEmpty(msg))
            return;
        // Re-enters itself on the Activity's UI thread and returns, so the throttle and the view
        // building run on the main thread; a non-Activity context skips this hop and builds the
        // view on the calling thread.
        if (context instanceof Activity && Looper.myLooper() != Looper.getMainLooper()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastMsg(context, msg, timeLong, imgType);
                }
            });
            return;
        }
        
        long curTime = System.currentTimeMillis();
        long delta = curTime - lastToastTime;
        // With the last toast at 5000 ms, a call at 5600 (delta 600) is dropped while one at 6200
        // (delta 1200) is shown; a delta of 0 or less, from the same millisecond or a clock set
        // back, also passes.
        if (delta > 0 && delta < 1000)
        {
            return ;
        }
        // Set before the isFront check, so a toast suppressed in the background still starts a new
        // one-second window.
        lastToastTime = curTime;
        // The application context is used for both the toast and the inflation, so neither one
        // holds on to the caller's Activity.
        Context appContext = context.getApplicationContext();
        toast = Toast.makeText(appContext, msg, timeLong);
        toast.setGravity(Gravity.CENTER,0,0);
        View toastRoot  = LayoutInflater.from(appContext).inflate(R.layout.layout_toast, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.text);
        ImageView iv = (ImageView) toastRoot.findViewById(R.id.iv_type);
        LinearLayout layout_mbContainer= (LinearLayout) toastRoot.findViewById(R.id.mbContainer);
        // The container is forced visible and the icon hidden first, so only the two branches
        // below can reveal the icon.
        layout_mbContainer.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        if(imgType == 1){
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_success_night));
        }else if(imgType == 2){
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tanhao));
        }
        textView.setText(msg);
        // toast was just assigned from makeText, so in practice this gates on isFront alone.
        if (toast!=null&&isFront) {
            toast.setView(toastRoot);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast.show();
                    }
                });
            } else {
                // Without an Activity, the show is posted to the main Looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toast.show();
                    }
                });
            }
        }
    }


    public static AlertDialog showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!android.text.TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!android.text.TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // One listener serves both buttons and tells them apart by its which argument,
        // DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE; without a listener the dialog has no
        // buttons, and the returned instance lets the caller dismiss it.
        if (listener != null) {
            builder.setNegativeButton("cancel", listener);
            builder.setPositiveButton("OK", listener);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static void showDialogOnlyComfirm(Context context,String title,String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!android.text.TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!android.text.TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // A null listener on the positive button means the button only dismisses the dialog.
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.create().show();
    }

    public static void showList(Context context, String[] itemStr, boolean showCancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemStr);
        // The same listener handles item taps, with which set to the item index, and the optional
        // positive button, with which set to DialogInterface.BUTTON_POSITIVE, a negative value, so
        // the listener can tell them apart.
        builder.setAdapter(arrayAdapter, listener);
        if (showCancel) {
            builder.setPositiveButton(android.R.string.ok, listener);
        }
        builder.create().show();
    }
}
