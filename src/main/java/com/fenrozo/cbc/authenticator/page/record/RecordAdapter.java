/*
 * Binds each Record to a row of record_item_layout. The string type picks the operation label, and
 * the int result picks a result label and color. createAt is shown as a formatted timestamp. Only
 * type "3" rows show the detail marker and open RecordDetailActivity with the record id when
 * tapped.
 */
package com.fenrozo.cbc.authenticator.page.record;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.page.record.detail.RecordDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    /**
     * One formatter per adapter, reused on every bind. It formats in the device's default time
     * zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RecordAdapter(List<Record> data) {
        super(R.layout.record_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Record item) {
        // Type codes "1", "2" and "3" map to labels. Any other code sets no operation text.
        switch (item.type){
            case "1": {
                holder.setText(R.id.tv_operation_type, R.string.see_card_info);
            } break;
            case "2": {
                holder.setText(R.id.tv_operation_type, R.string.card_view_pin);
            } break;
            case "3": {
                holder.setText(R.id.tv_operation_type, R.string.card_auth_3ds);
            } break;
        }
        holder.setText(R.id.tv_card_num, item.cardNo);

        // Result 0 shows red and 1 shows green. A type "3" row says refuse/accept instead of
        // failure/success, so a 3DS record with result 1 shows the accept label.
        switch (item.result){
            case 0: {
                if("3".equals(item.type)){
                    holder.setText(R.id.tv_operation_result, R.string.card_auth_refuse);
                }else {
                    holder.setText(R.id.tv_operation_result, R.string.failure);
                }
                holder.setTextColor(R.id.tv_operation_result, 0xffff4444);
            } break;
            case 1: {
                if("3".equals(item.type)){
                    holder.setText(R.id.tv_operation_result, R.string.card_auth_accept);
                }else {
                    holder.setText(R.id.tv_operation_result, R.string.successful);
                }
                holder.setTextColor(R.id.tv_operation_result, 0xff00a776);
            } break;
        }
        holder.setText(R.id.tv_time, dateFormat.format(item.createAt));

        //3ds有详情，其他没有
        if("3".equals(item.type)){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordDetailActivity.launch(getContext(), item.id);
                }
            });
            holder.itemView.setClickable(true);
            // false makes the detail marker visible, as a cue that the row can be tapped.
            holder.setGone(R.id.tv_detail, false);
        }else {
            // Rows are recycled, so this branch resets the listener, clickable state and marker.
            // Otherwise a row reused from a type "3" record would still open a detail screen.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            holder.setGone(R.id.tv_detail, true);
        }
    }
}
