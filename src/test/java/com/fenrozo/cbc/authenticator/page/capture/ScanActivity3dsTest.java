/*
 * Creates a card and two payments through AppApi, then scans each payment's code in a fresh
 * ScanActivity, checks the Card3DSDialog amount and taps refuse or confirm. Each decision must
 * reach the server side, read back with AppApi.decision. It must also be saved as a Record with
 * its Record3dsDetail, after which the scanner finishes and opens RecordActivity. assertSaved
 * reads getAllRecords().get(0) after each decision, which relies on the newest record coming
 * first.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import static com.fenrozo.cbc.authenticator.AppTestSupport.idleUntil;
import static com.fenrozo.cbc.authenticator.AppTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.db.Record3dsDetail;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.cbc.authenticator.page.dialog.Card3DSDialog;
import com.fenrozo.cbc.authenticator.page.record.RecordActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import device.DeviceApplication;
import standin.AppApi;

/** A payment's QR code: its 3-D Secure detail, the user's decision through the OOB SDK, the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class ScanActivity3dsTest {

    @Test
    public void paymentCode_confirmOrRefuse_reachesTheOobServer_savesTheRecord_opensRecords() {
        // addTransaction returns the code to scan; its last two arguments are the order amount and
        // a fee, which the dialog adds up.
        String card = AppApi.addCard(1);
        String accepted = AppApi.addTransaction(card, "Cafe Lumiere, Paris", "25.00", "0.25");
        String refused = AppApi.addTransaction(card, "Kiosque Gare du Nord", "9.99", "0.10");

        // Pay amount is order amount plus fee: 9.99 + 0.10 = 10.09.
        decide(refused, R.id.btn_refuse, "10.09");
        assertEquals("DECLINED", AppApi.decision(refused));
        assertSaved(Record.Result.FAILED, "0", "9.99");

        // (a confirmed payment's dialog stays open: Card3DSDialog leaves closing to its listener)
        decide(accepted, R.id.btn_confirm, "25.25");
        assertEquals("ACCEPTED", AppApi.decision(accepted));
        assertSaved(Record.Result.SUCCESS, "1", "25.00");
    }

    /** Scans the code, checks the dialog's amount to pay, taps the button; the records screen follows. */
    private static void decide(String code, int button, String payAmount) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before setup, so each scanner starts with the camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // onDecodeSuccess is called directly with a QR result, skipping the camera; the dialog
        // appears only after later main-looper work, hence idleUntil.
        activity.onDecodeSuccess(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        idleUntil(() -> showing(Card3DSDialog.class) != null);
        Card3DSDialog dialog = showing(Card3DSDialog.class);
        assertEquals(payAmount, ((TextView) dialog.findViewById(R.id.tv_pay_amount)).getText().toString());

        dialog.findViewById(button).performClick();
        // The scanner finishes only once the decision's callbacks have run on the main looper.
        idleUntil(activity::isFinishing);
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertSaved(Record.Result result, String detailResult, String orderAmount) {
        Record record = DbHelper.getAllRecords().get(0);
        Record3dsDetail detail = DbHelper.get3DSDetail(record.id);
        // Type and result are compared as one list, so a failure shows both values.
        assertEquals(List.of("3", result.getValue()), List.of(record.type, record.result));
        assertEquals(List.of(detailResult, orderAmount), List.of(detail.operationResult, detail.orderAmount));
    }
}
