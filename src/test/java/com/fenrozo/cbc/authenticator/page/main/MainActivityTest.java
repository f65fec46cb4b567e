/*
 * Drives the home activity against the backend reached through AppApi. It covers the drawer's
 * update check and the view button on a saved card, which opens a dialog with the card's details
 * or a PIN and writes a Record. launchWithCard saves the card to the database before the activity
 * is built, so the first load finds it. tapView waits for the RecyclerView to bind a row, then
 * clicks that row's view button. rowValue reads a dialog row by its title. AppApi's published
 * version is shared state, so it is changed only inside try/finally.
 */
package com.fenrozo.cbc.authenticator.page.main;

import static com.fenrozo.cbc.authenticator.AppTestSupport.composeTexts;
import static com.fenrozo.cbc.authenticator.AppTestSupport.idleUntil;
import static com.fenrozo.cbc.authenticator.AppTestSupport.showing;
import static com.fenrozo.cbc.authenticator.AppTestSupport.toastWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Card;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.cbc.authenticator.page.dialog.CardComponentDialog;
import com.fenrozo.common.helper.update.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

import device.DeviceApplication;
import standin.AppApi;

/** The home screen against the stand-in backend: update check, a card's details, its PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class MainActivityTest {

    @Test
    public void updateCheck_latestVersionToast_thenNewerVersionOffersTheStore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View latest = activity.findViewById(R.id.latest_version);
        // The manual tap comes only after the start-up check has shown its result, so the two
        // checks do not overlap.
        idleUntil(() -> latest.getVisibility() == View.VISIBLE); // the silent check at start

        toastWindow();
        activity.findViewById(R.id.ll_update).performClick();
        // Polls until the latest toast equals the up-to-date string. The string is read through
        // getString, so the check follows the current locale.
        idleUntil(() -> activity.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // With this version published, the next check finds an update: the update dialog appears
        // and new_version becomes visible.
        AppApi.setPublishedVersion("1.0.301");
        try {
            activity.findViewById(R.id.ll_update).performClick();
            idleUntil(() -> showing(UpdateDialog.class) != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.new_version).getVisibility());
            showing(UpdateDialog.class).findViewById(R.id.btn_confirm).performClick();
        } finally {
            // Cleared in finally so that a failed assertion still leaves no published version
            // behind for the tests that follow.
            AppApi.setPublishedVersion(null);
        }
        // Confirming the dialog queues an ACTION_VIEW intent whose data is the app's store page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrozo.cbc.authenticator", store.getDataString());
    }

    @Test
    public void viewCard_showsNumberExpiryAndCvvWithARecord_andARevokedCardIsRefused() throws Exception {
        // addCard returns the QR text for a card of type 1. launchWithCard then uses the QR text's
        // second underscore-separated field as the card id.
        String code = AppApi.addCard(1);
        MainActivity activity = launchWithCard(code, 1);

        tapView(activity);
        idleUntil(() -> showing(CardComponentDialog.class) != null);
        CardComponentDialog dialog = showing(CardComponentDialog.class);
        // The test treats the first composed text as the card number and the second as the CVV.
        List<String> numberAndCvv = composeTexts(dialog.getWindow().getDecorView());
        Record record = DbHelper.getAllRecords().get(0);
        assertTrue(numberAndCvv.get(0), numberAndCvv.get(0).matches("\\d{4}-\\d{4}-\\d{4}-\\d{4}"));
        // substring(15) is the last group of four digits. In 1234-5678-9012-3456, index 15 is the
        // first digit of 3456, so the stored cardNo must end with 3456.
        assertTrue(record.cardNo.endsWith(numberAndCvv.get(0).substring(15)));
        assertTrue(numberAndCvv.get(1), numberAndCvv.get(1).matches("\\d{3}"));
        // The expected expiry is the current month plus three years, written as MM/yy. Only the
        // clock's current month affects the expected value.
        assertEquals(YearMonth.now().plusYears(3).format(DateTimeFormatter.ofPattern("MM/yy")),
                rowValue(dialog, R.string.exp_date));
        // The newest record sits at index 0. Its type "1" matches the card's type code, and
        // SUCCESS marks the details as shown.
        assertEquals(List.of("1", Record.Result.SUCCESS.getValue()), List.of(record.type, record.result));
        dialog.findViewById(R.id.btn_confirm).performClick();

        // Once the card is revoked on the backend, the next view fails. It shows the see_error_tip
        // toast and adds a record marked FAILED at index 0.
        AppApi.revokeCard(code);
        toastWindow();
        tapView(activity);
        idleUntil(() -> activity.getString(R.string.see_error_tip).equals(ShadowToast.getTextOfLatestToast()));
        record = DbHelper.getAllRecords().get(0);
        assertEquals(List.of("1", Record.Result.FAILED.getValue()), List.of(record.type, record.result));
    }

    @Test
    public void viewPin_showsThePinWithARecord() {
        // Type code 2 gives a card whose view dialog shows a PIN instead of a number and CVV.
        MainActivity activity = launchWithCard(AppApi.addCard(2), 2);

        tapView(activity);
        idleUntil(() -> showing(CardComponentDialog.class) != null);
        CardComponentDialog dialog = showing(CardComponentDialog.class);
        List<String> pin = composeTexts(dialog.getWindow().getDecorView());
        Record record = DbHelper.getAllRecords().get(0);
        // Exactly one composed text of four digits is expected: the PIN, with nothing else.
        assertTrue(pin.toString(), pin.size() == 1 && pin.get(0).matches("\\d{4}"));
        // The dialog's card-number row must show the record's cardNo exactly.
        assertEquals(record.cardNo, rowValue(dialog, R.string.record_card_num));
        assertEquals(List.of("2", Record.Result.SUCCESS.getValue()), List.of(record.type, record.result));
    }

    /** The home screen with a card of that QR text saved earlier (its id is the QR text's middle). */
    private static MainActivity launchWithCard(String code, int typeCode) {
        Card card = new Card();
        card.token = code;
        // split("_")[1] takes the text between the first and second underscore. A code with no
        // underscore throws ArrayIndexOutOfBoundsException.
        card.cardId = code.split("_")[1];
        card.cardTypeCode = typeCode;
        // Saved before the activity is built so that the list's first load already contains this
        // card.
        card.save();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The text of the dialog row with that title. */
    private static String rowValue(CardComponentDialog dialog, int title) {
        ViewGroup rows = dialog.findViewById(R.id.ll_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row matches when its tv_title equals the localized title. The first match wins. If
            // none matches, null is returned, which the caller's assertEquals reports as a
            // mismatch.
            if (dialog.getContext().getString(title).equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
            }
        }
        return null;
    }

    private static void tapView(MainActivity activity) {
        RecyclerView cards = activity.findViewById(R.id.rv_card);
        // Clicking before the adapter binds a row would find no child, so the test waits until at
        // least one row exists.
        idleUntil(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).findViewById(R.id.tv_view).performClick();
    }
}
