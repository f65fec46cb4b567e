/*
 * Main screen listing the stored cards, with a side drawer for records, scanning, update checks,
 * privacy, help and language. Cards are loaded synchronously from DbHelper into cardList, which
 * the adapter shares. A pull-to-refresh or a CardRefreshEvent reloads that list. Tapping a card's
 * view button builds an EECardUtils from the card token and shows a dialog: type 1 shows the
 * number, expiry date and CVV, and type 2 shows the number and PIN. An update check runs silently
 * at start. A manual check from the drawer reuses the cached VersionBean or queries the server
 * again with visible feedback.
 */
package com.fenrozo.cbc.authenticator.page.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.AbstractComposeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenrozo.cbc.authenticator.CbcApplication;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.databinding.MainActivityBinding;
import com.fenrozo.cbc.authenticator.db.Card;
import com.fenrozo.cbc.authenticator.eecard.EECardUtils;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.cbc.authenticator.page.capture.ScanActivity;
import com.fenrozo.cbc.authenticator.page.dialog.CardComponentDialog;
import com.fenrozo.cbc.authenticator.page.language.LanguageActivity;
import com.fenrozo.cbc.authenticator.page.privacy.PrivacyActivity;
import com.fenrozo.cbc.authenticator.page.record.RecordActivity;
import com.fenrozo.common.base.BaseActivity;
import com.fenrozo.common.helper.update.InstallBroadcastReceiver;
import com.fenrozo.common.helper.update.UpdateHelper;
import com.fenrozo.common.helper.update.VersionBean;
import com.fenrozo.common.http.offchain.OkHttpHelper;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.http.offchain.extend.DialogExtend;
import com.fenrozo.common.tool.ShowMessage;
import com.fenrozo.common.util.LanguageUtil;
import com.fenrozo.common.util.ScreenUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainActivityBinding> {

    private MainCardAdapter cardAdapter;
    /**
     * The same list object is handed to MainCardAdapter, so it must be changed in place and never
     * replaced.
     */
    private List<Card> cardList = new ArrayList<>();

    /**
     * Null until the first successful version request; the update row reads it to skip a second
     * request.
     */
    private VersionBean versionBean = null;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    InstallBroadcastReceiver installBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getCardList, because getCardList notifies cardAdapter, which
        // initView creates.
        initView();
        registerBroadcast();
        getUpgradeInfo(false);
        getCardList();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {

        // Lets content draw behind the status and navigation bars; the padding below pushes the
        // top bar and drawer clear of the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        binding.flTop.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        binding.navView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);

        binding.tvVersion.setText("1.0.000300");

        binding.tvLanguage.setText(LanguageUtil.getLanguageName());
        binding.ivMenu.setOnClickListener(view -> binding.drawerLayout.openDrawer(binding.navView));
        binding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordActivity.launch(MainActivity.this);
            }
        });

        binding.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ScanActivity.class));

            }
        });

        binding.llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A known newer version opens the dialog at once. Otherwise the server is asked
                // again in manual mode, which adds the dialog extension and the "latest" toast.
                if (null != versionBean && versionBean.isNewVersion()) {
                    UpdateHelper.getInstance().showUpdateDialog(MainActivity.this, versionBean, true);
                } else {
                    getUpgradeInfo(true);
                }
            }
        });

        binding.llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.launch(MainActivity.this, 0, getString(R.string.privacy_policy));
            }
        });

        binding.llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CbcApplication) getApplication()).showZendeskMessaging(MainActivity.this);
            }
        });

        binding.llLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                startActivity(intent);
            }
        });


        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCardList();
            }
        });

        cardAdapter = new MainCardAdapter(cardList);
        binding.rvCard.setAdapter(cardAdapter);
        // Only child views the adapter registers (tv_view) trigger this; plain row taps do
        // nothing.
        cardAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Card card = cardAdapter.getItem(position);
                if (card == null) return;
                EECardUtils cardUtils = new EECardUtils(MainActivity.this, card.token);
                // Codes other than 1 and 2 fall through the switch with no action.
                switch (card.cardTypeCode) {
                    case 1:
                        //普通卡:获取卡号，有效期，cvv
                        cardUtils.getCardPanAndCvvDate(new EECardUtils.PanCvvCallback() {
                            @Override
                            public void onSuccess(AbstractComposeView pan, AbstractComposeView cvv, String date) {
                                new CardComponentDialog(MainActivity.this)
                                        .setTitle(getString(R.string.see_card_info))
                                        .setBtn(getString(R.string.permission_sure))
                                        .addContentItem(getString(R.string.record_card_num), pan)
                                        .addContentItem(getString(R.string.exp_date), date)
                                        .addContentItem(getString(R.string.cvv), cvv)
                                        .show();
                            }

                            // Left empty, so a failed fetch shows nothing to the user.
                            @Override
                            public void onFailure() {

                            }
                        });
                        break;
                    case 2:
                        cardUtils.getCardPin(new EECardUtils.PinCallback() {
                            @Override
                            public void onSuccess(String pan, AbstractComposeView pin) {
                                new CardComponentDialog(MainActivity.this)
                                        .setTitle(getString(R.string.see_card_pin))
                                        .setBtn(getString(R.string.permission_sure))
                                        .addContentItem(getString(R.string.record_card_num), pan)
                                        .addContentItem(getString(R.string.pin), pin)
                                        .show();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                        break;
                }
            }
        });
    }


    /**
     * Runs synchronously on the calling thread, so the loading state is shown and hidden within
     * this single call.
     */
    private void getCardList() {
        binding.loadingLayout.showLoading();
        // Clearing and refilling the shared list keeps the adapter's reference valid; assigning a
        // new list would leave the adapter showing stale data.
        cardList.clear();
        cardList.addAll(DbHelper.getAllCards());
        cardAdapter.notifyDataSetChanged();
        binding.loadingLayout.hideLoading();
        // Ends the pull-to-refresh animation; when called from onCreate there is no refresh in
        // progress.
        binding.refreshLayout.finishRefresh();
        if (cardList.isEmpty()) {
            binding.loadingLayout.showEmpty();
        }
    }

    private void getUpgradeInfo(boolean clickCheck) {
        OkHttpHelper.ParamStep step = OkHttpHelper.post("/version/manager");
        // Only a manual check attaches the DialogExtend; the start-up check stays silent.
        if (clickCheck) {
            step.addUIExpand(new DialogExtend(this));
        }
        step.callback(new OkCallback<VersionBean>() {
            @Override
            public void onSuccess(String msg, VersionBean response) {
                // Cached so a later tap on the update row can open the dialog without another
                // request.
                versionBean = response;
                // Example: at launch with no newer version, only latestVersion is visible and no
                // toast appears. Tapping the update row then calls getUpgradeInfo(true), and that
                // call shows the latest_version toast.
                if (versionBean.isNewVersion()) {
                    binding.newVersion.setVisibility(View.VISIBLE);
                    binding.latestVersion.setVisibility(View.GONE);
                } else {
                    binding.newVersion.setVisibility(View.GONE);
                    binding.latestVersion.setVisibility(View.VISIBLE);
                }
                if (versionBean.isNewVersion()) {
                    // clickCheck is passed on so the dialog can tell a manual check from the
                    // automatic one.
                    UpdateHelper.getInstance().showUpdateDialog(MainActivity.this, versionBean, clickCheck);
                } else {
                    // check version latest
                    if (clickCheck) {
                        ShowMessage.toastMsg(MainActivity.this, getString(R.string.latest_version));
                    }
                }
            }
        }).request();
    }

    private void registerBroadcast() {
        installBroadcastReceiver = new InstallBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for this custom action string. RECEIVER_NOT_EXPORTED restricts delivery to
        // broadcasts from inside this app.
        intentFilter.addAction("PACKAGE_INSTALLED_ACTION");
        registerReceiver(installBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installBroadcastReceiver);
    }

    @Subscribe
    public void onCardRefreshEvent(CardRefreshEvent event) {
        getCardList();
    }

    /**
     * Marker event with no payload; posting it only signals that the card list should reload.
     */
    public static class CardRefreshEvent {

    }
}
