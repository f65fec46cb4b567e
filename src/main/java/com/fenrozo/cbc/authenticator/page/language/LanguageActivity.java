/*
 * Lets the user pick the app language from a list and tells the rest of the app when it has
 * changed. A tap stores the chosen symbol under Constant.KEY_LANG, applies it through
 * LanguageUtil.setLanguage, then rebinds every row so the check mark moves. The language stored at
 * start is kept in oldLang. onPause compares that value with the stored one and posts a
 * LanguageChangedEvent only when they differ, so several taps in one visit produce a single event.
 */
package com.fenrozo.cbc.authenticator.page.language;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.databinding.ActivityLanguageSettingBinding;
import com.fenrozo.common.base.BaseActivity;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.event.LanguageChangedEvent;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.LanguageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity<ActivityLanguageSettingBinding> {
    private LanguageAdapter adapter;
    /**
     * Baseline for the change check in onPause; it is updated after posting so a later pause
     * without a new choice posts nothing.
     */
    private String oldLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        oldLang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
        binding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        List<LanguageUtil.Type> languages = LanguageUtil.getLanguageList();
        adapter = new LanguageAdapter(languages);
        binding.rvLanguage.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                changeLanguage(languages.get(position).symbol);
                // Every row is rebound because each row reads the stored language during binding,
                // so the old row loses its check and the new one gains it.
                adapter.notifyDataSetChanged();
                // The title is read again after the language is applied so it follows the new
                // choice.
                binding.hpyActionBar.setTitle(getString(R.string.language));
            }
        });
    }

    private void changeLanguage(String symbol) {
        JPrefence.getInstance().setProperty(Constant.KEY_LANG, symbol);
        LanguageUtil.setLanguage(this);
    }

    /**
     * Left empty: this screen takes no action on the event it broadcasts itself.
     */
    @Override
    public void onLanguageChangedEvent(LanguageChangedEvent event) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        String lang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
        // A null value means no language was ever stored, so no event is sent.
        if (lang != null && !lang.equals(oldLang)) {
            EventBus.getDefault().post(new LanguageChangedEvent());
            oldLang = lang;
        }

    }
}
