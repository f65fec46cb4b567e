/*
 * Shows a server-provided policy-style HTML page. launch puts an int type and a title into the
 * intent. onCreate reads the type back, sets the action bar title and makes the web view
 * transparent. It then posts the type to "/privacy/info" and renders the returned content in the
 * web view.
 */
package com.fenrozo.cbc.authenticator.page.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrozo.cbc.authenticator.databinding.ActivityPrivacyBinding;
import com.fenrozo.common.base.BaseActivity;
import com.fenrozo.common.http.offchain.OkHttpHelper;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.view.loading.LoadUiExtend;

/**
 * 隐私政策、用户服务等
 */
public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    /**
     * Taken from the "type" extra in onCreate, defaulting to 0, and sent as the privacy_type
     * request parameter.
     */
    private int type;


    public static void launch(Context context, int type, String title) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        // The same bundle serves as the intent extras, which onCreate reads, and as the start
        // options argument.
        context.startActivity(intent, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before getPrivacyInfo runs, because the request parameter is built from
        // this field.
        type = getIntent().getIntExtra("type", 0);

        initView();
        getPrivacyInfo();
    }

    private void initView() {
        binding.hpyActionBar.setTitle(getIntent().getStringExtra("title"));
        // A background color of 0 plus alpha 0 leave the web view transparent, so the activity
        // background shows behind the HTML.
        binding.webView.setBackgroundColor(0);
        binding.webView.getBackground().setAlpha(0);
    }

    private void getPrivacyInfo() {
        // LoadUiExtend links the loading layout to this request. Only onSuccess is overridden, and
        // it loads content as UTF-8 HTML with an empty base URL.
        OkHttpHelper.post("/privacy/info")
                .addParam("privacy_type", type + "")
                .addUIExpand(new LoadUiExtend(binding.loadingLayout))
                .callback(new OkCallback<PrivacyBean>() {
                    @Override
                    public void onSuccess(String msg, PrivacyBean privacyBean) {
                        binding.webView.loadDataWithBaseURL("", privacyBean.content, "text/html", "UTF-8", "");
                    }
                })
                .request();
    }
}
