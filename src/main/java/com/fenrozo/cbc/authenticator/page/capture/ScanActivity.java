/*
 * Scans a QR code from the camera or from a picked picture and, depending on the code's suffix,
 * shows card details, a card PIN or a 3DS transaction to approve. Camera results arrive through
 * onDecodeSuccess and picked pictures through handleAlbumPic, and both end in handleCode, which
 * checks the code and dispatches to EECardUtils or to the 3DS detail request. A successful flow
 * finishes the activity once its dialog closes. A failure shows a prompt, and dismissing that
 * prompt resumes the camera scan. The decodeMode field carries state between the two decode
 * attempts made for one picture.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.ui.platform.AbstractComposeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.databinding.ActivityCaptureBinding;
import com.fenrozo.cbc.authenticator.eecard.EECardUtils;
import com.fenrozo.cbc.authenticator.page.dialog.Card3DSDialog;
import com.fenrozo.cbc.authenticator.page.dialog.CardComponentDialog;
import com.fenrozo.cbc.authenticator.page.record.RecordActivity;
import com.fenrozo.common.http.offchain.OkHttpHelper;
import com.fenrozo.common.http.offchain.callback.OkCallback;
import com.fenrozo.common.http.offchain.extend.DialogExtend;
import com.fenrozo.common.tool.ShowMessage;
import com.fenrozo.common.util.ScreenUtils;
import com.fenrozo.common.util.log.DLog;
import com.fenrozo.common.view.dialog.ConfirmDialog2;
import com.fenrozo.common.view.zxing.BaseCaptureActivity;

import java.io.IOException;

public class ScanActivity extends BaseCaptureActivity<ActivityCaptureBinding> {

    /**
     * Decode pass for the current picture: 1 reads the luminance as is and 2 reads it inverted. It
     * is reset to 1 after a decode, after the second miss and when the picture can't be read, so
     * the next picture starts with the normal pass.
     */
    int decodeMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushes the title bar down by the status bar height, so the layout is expected to draw
        // under the status bar.
        binding.titleContainer.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started. A null uri means the picker was closed without a choice, and that
        // case is only logged.
        ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                DLog.d("PhotoPicker", "Selected URI: " + uri);
                handleAlbumPic(uri);
            } else {
                DLog.d("PhotoPicker", "No media selected");
            }
        });
        // Toggles the torch only when the camera permission is granted; otherwise the tap does
        // nothing. The button's selected state records whether the torch is on, and while the
        // torch is lit the label switches to the turn-off text.
        binding.btnLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    boolean isLight = !binding.btnLight.isSelected();
                    binding.btnLight.setSelected(isLight);
                    getBarcodeView().getBarcodeView().setTorch(isLight);
                    if (isLight) {
                        binding.btnLight.setText(getResources().getString(com.fenrozo.common.R.string.scan_tip4_off));
                    } else {
                        binding.btnLight.setText(getResources().getString(com.fenrozo.common.R.string.scan_tip4));

                    }
                }
            }
        });
        binding.tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the photo picker for images only.
                pickMedia.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }
        });
    }

    @Override
    public DecoratedBarcodeView getBarcodeView() {
        return binding.barcodeView;
    }

    /**
     * Each camera decode goes through the same path as a code read from a picture.
     */
    @Override
    public void onDecodeSuccess(BarcodeResult result) {
        handleCode(result.getText());
    }

    /**
     * Handles a scanned code; the suffix after the last "_" selects card info (1),
     * card PIN (2) or 3DS transaction detail (3).
     *
     * @param data scanned code text
     */
    private void handleCode(String data) {
        // A code without a token is rejected with the default error prompt before its type is
        // looked at.
        String token = CipherQrUtil.getQrToken(data);
        if (TextUtils.isEmpty(token)) {
            showResultFail();
            return;
        }
        EECardUtils eeCardUtils = new EECardUtils(this, data);
        // The text after the last underscore picks the flow; for example, "abc_3" gives "3". With
        // no underscore, lastIndexOf returns -1 and the whole text is used, so such a code matches
        // a case only if it is exactly "1", "2" or "3". Other suffixes fall through to default and
        // nothing is shown.
        String type = data.substring(data.lastIndexOf("_") + 1);
        switch (type) {
            case "1":
                // Card number and CVV come back as compose views and are placed into the dialog as
                // rows. The activity finishes when the dialog closes or when the lookup fails.
                eeCardUtils.getCardPanAndCvvDate(new EECardUtils.PanCvvCallback() {
                    @Override
                    public void onSuccess(AbstractComposeView cardNum, AbstractComposeView cvv, String expDate) {
                        new CardComponentDialog(ScanActivity.this)
                                .setTitle(getString(R.string.see_card_info))
                                .setBtn(getString(R.string.permission_sure))
                                .addContentItem(getString(R.string.record_card_num), cardNum)
                                .addContentItem(getString(R.string.exp_date), expDate)
                                .addContentItem(getString(R.string.cvv), cvv)
                                .addOnDismissListener(dialog -> finish())
                                .show();
                    }

                    @Override
                    public void onFailure() {
                        finish();
                    }
                });
                break;
            case "2":
                // Same pattern for the PIN, with the card number as plain text.
                eeCardUtils.getCardPin(new EECardUtils.PinCallback() {
                    @Override
                    public void onSuccess(String cardNum, AbstractComposeView pin) {
                        new CardComponentDialog(ScanActivity.this)
                                .setTitle(getString(R.string.see_card_pin))
                                .setBtn(getString(R.string.permission_sure))
                                .addContentItem(getString(R.string.record_card_num), cardNum)
                                .addContentItem(getString(R.string.pin), pin)
                                .addOnDismissListener(dialog -> finish())
                                .show();
                    }

                    @Override
                    public void onFailure() {
                        finish();
                    }
                });
                break;
            case "3":
                // The full scanned text, not the extracted token, is sent as the token parameter.
                get3dsTxDetail(data);
                break;
            default:
                break;
        }
    }


    /**
     * Posts the scanned text to /3ds/detail with a dialog extension attached. An error code from
     * the request becomes the fail prompt's message. On success the details open in Card3DSDialog.
     * A successful authentication, whether confirmed or refused, opens RecordActivity and then
     * finishes; a failed one just finishes.
     */
    private void get3dsTxDetail(String token) {

        OkHttpHelper.post("/3ds/detail")
                .addParam("token", token)
                .addUIExpand(new DialogExtend(this, false) {
                    @Override
                    public void onFailure(String method, String errCode, Throwable throwable) {
                        super.onFailure(method, errCode, throwable);
                        // super runs the extension's own failure handling first. A null or empty
                        // errCode falls back to the default scan error text.
                        showResultFail(errCode);
                    }
                })
                .callback(new OkCallback<Detail3dsBean>() {
                    @Override
                    public void onSuccess(String method, Detail3dsBean data) {
                        new Card3DSDialog(ScanActivity.this)
                                .loadData(ScanActivity.this, data, token)
                                .addOnDismissListener(new Card3DSDialog.OnDismissListener() {
                                    @Override
                                    public void onSuccess() {
                                        RecordActivity.launch(ScanActivity.this);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure() {
                                        finish();
                                    }
                                })
                                .show();
                    }
                })
                .request();
    }

    /**
     * Shows the prompt with the default scan error text.
     */
    private void showResultFail() {
        showResultFail(null);
    }

    /**
     * Non-cancelable prompt with one confirm button. Its dismissal resumes the barcode view so the
     * user can scan again, which is why it serves as the failure path for both camera and picture
     * codes.
     */
    private void showResultFail(String msg) {
        Dialog dialog = new ConfirmDialog2.Builder(this)
                .setTitle(com.fenrozo.common.R.string.prompt)
                .setMessage(TextUtils.isEmpty(msg) ? getString(R.string.scan_code_error) : msg)
                .setPositiveButton(getString(com.fenrozo.common.R.string.confirm), null)
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getBarcodeView().resume();
            }
        });
        dialog.show();
    }

    /**
     * Decodes a code from the picked picture. If nothing is found, it retries once
     * with inverted luminance so that pictures with different colours can be read.
     */
    private void handleAlbumPic(final Uri data) {
        // runOnUiThread runs the block at once when already on the UI thread, as in the picker
        // callback. The decode and its retry therefore both run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the picture cannot be read, the IOException is logged, the mode is reset
                    // and the fail dialog appears.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(ScanActivity.this.getContentResolver(), data);

                    // Downscaled first so that, for large photos, the pixel array stays near
                    // 160000 entries.
                    Bitmap bitmap1 = getSmallerBitmap(bitmap);
                    int width = bitmap1.getWidth();
                    int height = bitmap1.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap1.getPixels(pixels, 0, width, 0, 0, width, height);
                    // ZXing reads the ARGB pixels as luminance. The row stride equals the width
                    // because the array holds the whole bitmap.
                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                    MultiFormatReader format = new MultiFormatReader();
                    try {
                        BinaryBitmap binaryBitmap;
                        if (decodeMode == 1) {
                            binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        } else {
                            binaryBitmap = new BinaryBitmap(new HybridBinarizer(source.invert()));
                        }
                        // decode throws NotFoundException when no code is found, which leads to
                        // the retry below.
                        Result result = format.decode(binaryBitmap);
                        decodeMode = 1;
                        if (result != null) {
                            String decodestr = result.getText();
                            // An empty decoded text shows a toast instead of the prompt, so this
                            // path does not resume the barcode view.
                            if (decodestr.equals("")) {
                                ShowMessage.toastMsg(ScanActivity.this, "Scan failed!");
                            } else {
                                handleCode(decodestr);
                            }
                        } else {
                            showResultFail();
                        }

                    } catch (NotFoundException e) {
                        DLog.i("CipherKey", "onActivityResult: notFind");
                        e.printStackTrace();

                        // The first miss switches to the inverted pass and decodes the same uri
                        // again. The second miss restores mode 1 and shows the prompt, so each
                        // picture gets at most two attempts.
                        if (decodeMode == 1) {
                            decodeMode = 2;
                            handleAlbumPic(data);
                        } else {
                            decodeMode = 1;
                            showResultFail();
                        }
                    } finally {
                        // Resets the reader after every attempt, found or not.
                        format.reset();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    decodeMode = 1;
                    showResultFail();
                }
            }
        });
    }

    /**
     * Scales large bitmaps so that the result holds about 160000 pixels. size is the pixel count
     * divided by 160000 with integer division, and each side shrinks by 1/sqrt(size). For example,
     * 4000x3000 gives 12000000/160000 = 75, a factor of about 0.1155, so the result is about
     * 462x346. Anything under 320000 pixels gives size 1 or 0 and is returned unchanged; for
     * instance, 500x600 gives 1.
     */
    public Bitmap getSmallerBitmap(Bitmap bitmap) {
        int size = bitmap.getWidth() * bitmap.getHeight() / 160000;
        if (size <= 1)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale((float) (1 / Math.sqrt(size)), (float) (1 / Math.sqrt(size)));
        // Filtered scaling of the whole bitmap into a new bitmap, which replaces the local
        // reference.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }
}
