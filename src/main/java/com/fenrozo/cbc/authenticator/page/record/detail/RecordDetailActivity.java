/*
 * Shows the stored 3DS detail for one record. launch passes the record id as a long extra. getData
 * looks up the detail through DbHelper and fills each text view from its fields. When the lookup
 * returns null, every view stays as the layout defines it.
 */
package com.fenrozo.cbc.authenticator.page.record.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.databinding.ActivityRecordDetailBinding;
import com.fenrozo.cbc.authenticator.db.Record3dsDetail;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.common.base.BaseActivity;

import java.text.SimpleDateFormat;

/**
 * 记录详情，只有3ds显示
 */
public class RecordDetailActivity extends BaseActivity<ActivityRecordDetailBinding> {

    /**
     * The id is Record.id from the tapped row, and getData reads it back under the same "recordId"
     * key.
     */
    public static void launch(Context context, long id){
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("recordId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getData();
    }

    public void getData(){
        // If the extra is missing, the lookup runs with id 0.
        Record3dsDetail detail = DbHelper.get3DSDetail(getIntent().getLongExtra("recordId", 0L));
        if(detail != null){
            // Uses the same code-to-label mapping as RecordAdapter. Codes other than "1" to "3"
            // leave the label empty.
            switch (detail.operationType){
                case "1": {
                    binding.tvOperationType.setText(R.string.see_card_info);
                } break;
                case "2": {
                    binding.tvOperationType.setText(R.string.card_view_pin);
                } break;
                case "3": {
                    binding.tvOperationType.setText(R.string.card_auth_3ds);
                } break;
            }

            binding.tvCardNum.setText(detail.cardNo);
            binding.tvOrderNo.setText(detail.orderNo);
            binding.tvTradeDesc.setText(detail.desc);
            // The amounts and fee are strings shown exactly as stored, with no formatting or
            // currency handling here.
            binding.tvOrderAmount.setText(detail.orderAmount);
            binding.tvFee.setText(detail.fee);
            binding.tvPayAmount.setText(detail.payAmount);

            // operationResult is a string here, unlike Record.result, which is an int. Values
            // other than "1" or "0" leave the result view unset.
            if("1".equals(detail.operationResult)){
                binding.tvOperationResult.setText(R.string.card_auth_accept);
                binding.tvOperationResult.setTextColor(0xff00a776);
            }else if("0".equals(detail.operationResult)){
                binding.tvOperationResult.setText(R.string.card_auth_refuse);
                binding.tvOperationResult.setTextColor(0xffff4444);
            }

            // Only operationTime is formatted. tradeTime is already a string and is shown as
            // stored.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            binding.tvOperationTime.setText(dateFormat.format(detail.operationTime));
            binding.tvTradeTime.setText(detail.tradeTime);
        }
    }
}
