/*
 * Exercises ScanActivity through the zxing BarcodeView it wraps. Camera results are injected as
 * zxing_decode_succeeded messages on the view's resultHandler, photos through the picker's
 * activity result, and the torch through its button, with the camera permission set by open before
 * each build. Codes that are not card codes get the ConfirmDialog2 scan error, which pauses the
 * camera until confirmed. Card codes from AppApi open a CardComponentDialog whose confirm finishes
 * the scanner. Each step that posts work idles the main looper before asserting.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import static com.fenrozo.cbc.authenticator.AppTestSupport.idleUntil;
import static com.fenrozo.cbc.authenticator.AppTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.page.dialog.CardComponentDialog;
import com.fenrozo.common.view.dialog.ConfirmDialog2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import device.DeviceApplication;
import standin.AppApi;

/** The scanner: codes the camera sees, codes in a picked photo, the torch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class ScanActivityTest {

    @Before
    public void phoneWithACamera() {
        // Robolectric reports no cameras unless one is registered; id 0 with a default CameraInfo
        // lets BarcodeView open a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void cameraCode_otherCodeShowsTheFailDialogThenScansAgain_cardCodesOpenTheirDialogAndCloseTheScanner() {
        ScanActivity scanner = open(true);
        see(scanner, "https://example.com/not-a-key");
        ConfirmDialog2 fail = showing(ConfirmDialog2.class);
        assertEquals(scanner.getString(R.string.scan_code_error), ((TextView) fail.findViewById(R.id.tv_content)).getText().toString());
        // getCameraInstance is null while the camera is closed; the fail dialog pauses it, and
        // confirming must reopen it once the looper runs.
        assertNull(camera(scanner).getCameraInstance()); // paused while the dialog shows
        fail.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(camera(scanner).getCameraInstance());

        // Types 1 and 2 each need their own scanner, since a card dialog's confirm finishes the
        // activity; the dialog title tells the two types apart.
        for (int type : new int[] {1, 2}) {
            ScanActivity next = open(true);
            see(next, AppApi.addCard(type));
            // The card code is handled through later main-looper work before the dialog appears,
            // so the test waits instead of idling once.
            idleUntil(() -> showing(CardComponentDialog.class) != null);
            assertEquals(next.getString(type == 1 ? R.string.see_card_info : R.string.see_card_pin),
                    ((TextView) showing(CardComponentDialog.class).findViewById(R.id.tv_title)).getText().toString());
            showing(CardComponentDialog.class).findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(next.isFinishing());
        }
    }

    @Test
    public void cameraCode_prefixAndOneDigitOnly_showsTheFailDialog() {
        ScanActivity scanner = open(true);
        // A code that is only the prefix and one digit must still be rejected.
        see(scanner, "CipherKey_1");
        assertEquals(scanner.getString(R.string.scan_code_error),
                ((TextView) showing(ConfirmDialog2.class).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void pickedPhoto_decodedAsItIsOrInverted_failDialogWhenItHoldsNoCode() throws Exception {
        // Codes are drawn until zxing can read one from a perfect image, so a failure below comes
        // from the scanner's photo path, not from the finder.
        String code;
        do {
            code = AppApi.addCard(2);
        } while (!readable(code));
        // False draws dark modules on a light ground, true the reverse; both must decode.
        for (boolean inverted : new boolean[] {false, true}) {
            ScanActivity scanner = open(true);
            pick(scanner, qrImage(code, inverted));
            idleUntil(() -> showing(CardComponentDialog.class) != null);
            showing(CardComponentDialog.class).findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(scanner.isFinishing());
        }
        ScanActivity scanner = open(true);
        // A blank image holds no code and must give the scan error dialog.
        pick(scanner, qrImage(null, false));
        assertEquals(scanner.getString(R.string.scan_code_error),
                ((TextView) showing(ConfirmDialog2.class).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void torch_followsTheButtonWithCameraPermission_notWithout() {
        // With the permission denied, the click must not turn the button on.
        ScanActivity denied = open(false);
        TextView button = denied.findViewById(R.id.btn_light);
        button.performClick();
        assertFalse(button.isSelected());

        ScanActivity scanner = open(true);
        button = scanner.findViewById(R.id.btn_light);
        button.performClick();
        assertTrue(button.isSelected());
        assertEquals(scanner.getString(com.fenrozo.common.R.string.scan_tip4_off), button.getText().toString());
        // torchOn is a BarcodeView field read by reflection, checking that the camera itself
        // follows the button and not only its label.
        assertTrue(ReflectionHelpers.getField(camera(scanner), "torchOn"));
        button.performClick();
        assertFalse(button.isSelected());
        assertEquals(scanner.getString(com.fenrozo.common.R.string.scan_tip4), button.getText().toString());
        assertFalse(ReflectionHelpers.getField(camera(scanner), "torchOn"));
    }

    private static ScanActivity open(boolean cameraAllowed) {
        if (cameraAllowed) {
            // Grants and denials stay on the application shadow, so each open sets the permission
            // explicitly.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    private static BarcodeView camera(ScanActivity scanner) {
        // The scanner's view wraps the BarcodeView that owns the camera and the result handler.
        return scanner.getBarcodeView().getBarcodeView();
    }

    /** The camera's decoder finds the code: its result goes to the scanner's result handler, while the camera runs. */
    private static void see(ScanActivity scanner, String text) {
        // A closed camera fails here first, since the injected result stands for the camera's
        // decoder.
        assertNotNull(camera(scanner).getCameraInstance());
        Handler handler = ReflectionHelpers.getField(camera(scanner), "resultHandler");
        // sendToTarget queues a decode-succeeded message carrying the BarcodeResult, and the idle
        // below delivers it to the scanner's callback.
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo picker answers with that picture. */
    private static void pick(ScanActivity scanner, File picture) {
        scanner.findViewById(R.id.tv_photo).performClick();
        // The click starts the picker; receiveResult answers that same intent with a file URI.
        Intent picker = shadowOf(scanner).getNextStartedActivity();
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether zxing finds the QR code of text drawn perfectly: about one such picture in a hundred defeats its finder. */
    private static boolean readable(String text) throws WriterException {
        // Same 200 by 200 size as qrImage, so the check matches the picture the scanner gets.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i lies at column i % 200, row i / 200: i = 401 is x 1, y 2.
            pixels[i] = matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        }
        try {
            new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
            return true;
        } catch (ReaderException e) {
            return false;
        }
    }

    /** A PNG of the QR code of text (dark on light, or light on dark), or a blank one for null. */
    private static File qrImage(String text, boolean inverted) throws Exception {
        // A new 200-wide BitMatrix has every bit clear, so null text with inverted false gives an
        // all-white picture.
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // != inverted flips the colours: a set module is black normally and white when
                // inverted.
                bitmap.setPixel(x, y, matrix.get(x, y) != inverted ? Color.BLACK : Color.WHITE);
            }
        }
        // The file goes in the app's cache dir, and the activity opens it through its file URI.
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
