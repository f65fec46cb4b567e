/*
 * Checks the records screen. An empty database shows ll_empty. Once records are added through
 * DbHelper, a newly built activity lists them newest first. Each row shows an operation label, a
 * result label and a detail marker. Of the two rows here, only the 3-D Secure one has a detail
 * saved against its record id, and only that row opens RecordDetailActivity.
 */
package com.fenrozo.cbc.authenticator.page.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.cbc.authenticator.page.capture.AccessTokenBean;
import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean;
import com.fenrozo.cbc.authenticator.page.record.detail.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import device.DeviceApplication;

/** The operation records, newest first; a 3-D Secure record opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class RecordActivityTest {

    @Test
    public void emptyState_thenRecordsNewestFirst_a3dsRecordOpensItsDetail() {
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());

        // AccessTokenBean supplies the card id and masked number that addRecord receives for both
        // records.
        AccessTokenBean card = new AccessTokenBean();
        card.cardId = "c1";
        card.cardNo = "4862 **** **** 4480";
        DbHelper.addRecord(card, "2", Record.Result.FAILED);
        // The returned record's id is what links the 3-D Secure detail saved next.
        Record payment = DbHelper.addRecord(card, "3", Record.Result.SUCCESS);
        Record3dsDetailBean detail = new Record3dsDetailBean();
        detail.operationType = "3";
        detail.operationResult = "1";
        // In the detail page below, operationType "3" and operationResult "1" appear as the 3-D
        // Secure and accept labels.
        detail.operationTime = "0";
        detail.orderNo = "T-1";
        detail.orderAmount = "42.90";
        detail.desc = "Librairie du Port, Marseille";
        DbHelper.add3DSDetail(detail, payment.id);

        // A fresh activity is built so its list is loaded after the records were added.
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Row 0 is the later record, of type 3 with SUCCESS: it shows the 3-D Secure label,
        // accept, and a visible detail marker. Row 1 is the earlier PIN record marked failure,
        // with no marker.
        assertEquals(List.of(records.getString(R.string.card_auth_3ds), records.getString(R.string.card_auth_accept), "visible"), row(list.getChildAt(0)));
        assertEquals(List.of(records.getString(R.string.card_view_pin), records.getString(R.string.failure), "gone"), row(list.getChildAt(1)));

        // The PIN row is clicked first. The 3-D Secure click's intent is popped next, so the final
        // null proves the PIN row queued nothing.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), open.getComponent().getClassName());
        RecordDetailActivity page = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        assertEquals(List.of(records.getString(R.string.card_auth_3ds), "T-1", "42.90", "Librairie du Port, Marseille", records.getString(R.string.card_auth_accept)),
                List.of(text(page, R.id.tv_operation_type), text(page, R.id.tv_order_no), text(page, R.id.tv_order_amount),
                        text(page, R.id.tv_trade_desc), text(page, R.id.tv_operation_result)));
        assertEquals(null, shadowOf(records).getNextStartedActivity()); // the PIN row opened nothing
    }

    /**
     * Reduces a row to its type text, its result text and whether tv_detail is visible, so a whole
     * row can be compared in one assertEquals.
     */
    private static List<String> row(View row) {
        return List.of(((TextView) row.findViewById(R.id.tv_operation_type)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_operation_result)).getText().toString(),
                row.findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE ? "visible" : "gone");
    }

    private static String text(RecordDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
