/*
 * Shows one row per language with its name, and shows a check icon only on the row whose symbol
 * equals the stored preference. The preference is read again on every bind, so
 * notifyDataSetChanged is enough to move the mark.
 */
package com.fenrozo.cbc.authenticator.page.language;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.LanguageUtil;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageUtil.Type, BaseViewHolder> {
    public LanguageAdapter(List<LanguageUtil.Type> data) {
        super(R.layout.language_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageUtil.Type type) {
        String lang = JPrefence.getInstance().getProperty(Constant.KEY_LANG);
        holder.setText(R.id.tv_language, type.name);
        // Assumes KEY_LANG holds a value while rows bind; rows whose symbol differs from it hide
        // the check.
        holder.setGone(R.id.iv_check, !lang.equals(type.symbol));
    }
}
