/*
 * Binds each Card to a row. A type code of 1 gets the card_type_1 title, the virtual card image
 * and the "see card info" button. Any other code gets the card_type_2 title, the physical card
 * image and the "view PIN" button. Every row shows the card number and makes the button a
 * child-click target that MainActivity handles.
 */
package com.fenrozo.cbc.authenticator.page.main;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Card;

import java.util.List;

public class MainCardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    public MainCardAdapter(List<Card> data) {
        super(R.layout.item_main_card, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Card card) {
        // Only code 1 is matched here; every other value, not only 2, takes the physical-card
        // branch.
        if (card.cardTypeCode == 1) {
            holder.setText(R.id.tv_title, R.string.card_type_1);
            holder.setImageResource(R.id.iv_type, R.mipmap.main_virtual_card);
            holder.setText(R.id.tv_view, R.string.see_card_info);
        } else {
            holder.setText(R.id.tv_title, R.string.card_type_2);
            holder.setImageResource(R.id.iv_type, R.mipmap.main_physical_card);
            holder.setText(R.id.tv_view, R.string.card_view_pin);
        }
        holder.setText(R.id.tv_card_num, card.cardNo);
        // Registers tv_view as a child-click id and wires this holder's listeners, so taps reach
        // the activity's OnItemChildClickListener.
        addChildClickViewIds(R.id.tv_view);
        bindViewClickListener(holder, 0);
    }
}
