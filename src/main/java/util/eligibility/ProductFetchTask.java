/*
 * Runs one product-eligibility request and reports the outcome to a ProductListener. run gathers
 * request material from three sources: an identifier from CardProductClient, an encoded context
 * value and random bytes. It passes them, with the four stored strings, to the enclosing
 * EligibilityService's buildRequest and executes the request. It then either fills the service's
 * shared product map and posts a ProductListSuccessTask, or reports a failure through the
 * service's notifyResult. decodeIntKeyed builds a string from an int table and holds the
 * CipherTables lock, because it works through static fields of that class.
 */
package util.eligibility;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.enrollment.CardProductInfo;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.crypto4.CipherTables;

final class ProductFetchTask
implements Runnable {
    /**
     * Round-key table for decodeIntKeyed; each call clones it, so the reversals done while
     * decoding never change this shared copy.
     */
    private static int[] keyTable = {};
    final String CLNT;
    final String AD_ID;
    final String DVI;
    final String FNC;
    final ProductListener listener;
    /**
     * Supplies buildRequest, the product map and notifyResult to run; set once in the constructor.
     */
    final /* synthetic */ EligibilityService outer;

    ProductFetchTask(EligibilityService eligibilityService, String clientId, String advertisingId, String input, String verifyStatus, ProductListener productListener) {
        this.outer = eligibilityService;
        this.CLNT = clientId;
        this.AD_ID = advertisingId;
        this.DVI = input;
        this.FNC = verifyStatus;
        this.listener = productListener;
    }

    @Override
    public final void run() {
        final int[] getProductsPath = new int[0];
        final int[] encodingKey = new int[0];
        // Declared outside the try so the finally block can reach them; any not yet assigned when
        // an exception occurs are still null when handed to clearAll.
        byte[] requestID = null;
        byte[] encryptedSignature = null;
        byte[] initializationVector = null;
        try {
            CardProductClient networkService = CardProductClient.getInstance();
            // The decoded path is interned and requested from CardProductClient, and the result is
            // cast to ConnectionConfiguration for its raw bytes; the length argument is 20 plus
            // the touch slop shifted right by 8, so 20 for any slop below 256.
            requestID = ((ConnectionConfiguration) networkService.request(ProductFetchTask.decodeIntKeyed(getProductsPath, (ViewConfiguration.getTouchSlop() >> 8) + 20).intern())).getRawBytes();
            encryptedSignature = CryptoUtils.encode(TaskExecutor.getInstance().getContext()).getBytes();
            // New random bytes are drawn on every run.
            initializationVector = CryptoUtils.randomBytes();
            String s = EligibilityService.TAG;
            // The three byte arrays are turned into UTF-8 strings for buildRequest, while the
            // arrays stay referenced so the finally block can clear them.
            final EnrollmentRequest productRequest = this.outer.buildRequest(
                    new String(requestID, StandardCharsets.UTF_8),
                    new String(encryptedSignature, StandardCharsets.UTF_8),
                    new String(initializationVector, StandardCharsets.UTF_8),
                    this.CLNT, this.AD_ID, this.DVI, this.FNC);
            HttpResponse eligibilityResponse = RequestExecutor2.getInstance().execute(productRequest);
            EligibilityResponse eligibilityBean = new EligibilityResponse();
            String s2 = EligibilityService.TAG;
            new String(eligibilityResponse.getBody(), StandardCharsets.UTF_8);
            // The error code extracted here decides the branch: if matchesFirstToken accepts it
            // the body is parsed as products, otherwise it is reported as an error.
            String errorCode = CardSessionManager.getInstance().getErrorMessage(eligibilityResponse);
            if (HttpResponse.matchesFirstToken(errorCode)) {
                List<CardProduct> products = CardSessionManager.getInstance().parseProducts(eligibilityResponse);
                // A success code with an empty product list is reported as INTERNAL_ERROR, not as
                // success.
                if (!products.isEmpty()) {
                    // The map is created on first use and wrapped by Collections.synchronizedMap;
                    // locking the map itself below takes the same monitor that wrapper uses.
                    if (this.outer.getProductMap() == null) {
                        this.outer.setProductMap(Collections.synchronizedMap(new HashMap<>()));
                    }
                    for (int i = 0; i < products.size(); ++i) {
                        // Each item is cast to CardProductInfo; an item of another type raises
                        // ClassCastException, which reaches the generic catch and is reported as
                        // INTERNAL_ERROR.
                        final CardProductInfo cardProductBean = (CardProductInfo) products.get(i);
                        // Products without details are left out of the map but still reach the
                        // listener; a repeated product id replaces the earlier details.
                        if (cardProductBean.getDetails() != null) {
                            synchronized (this.outer.getProductMap()) {
                                this.outer.getProductMap().put(cardProductBean.getProductId(), cardProductBean.getDetails());
                            }
                        }
                    }
                    // Success is posted through TaskExecutor as a separate task with the full
                    // list, not delivered on this thread.
                    TaskExecutor.getInstance().execute(new ProductListSuccessTask(this, products));
                } else {
                    String s4 = EligibilityService.TAG;
                    // Length is 37 minus (thread priority plus 20) shifted right by 6; for
                    // priorities from -20 to 19 the shift yields 0, giving 37.
                    String errMsg = ProductFetchTask.decodeIntKeyed(encodingKey, 37 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern();
                    eligibilityBean.setErrorCode(MGErrorCode.INTERNAL_ERROR);
                    eligibilityBean.setMessage(errMsg);
                    this.outer.notifyResult(this.listener, eligibilityBean);
                }
            } else {
                // The unmatched code becomes the error type, and getErrorDetail supplies the
                // message.
                eligibilityBean.setErrorType(errorCode);
                eligibilityBean.setMessage(CardSessionManager.getInstance().getErrorDetail(eligibilityResponse));
                this.outer.notifyResult(this.listener, eligibilityBean);
            }
        }
        catch (RequestException requestException) {
            // Each catch builds a response and calls notifyResult, so the listener hears of every
            // failure: request errors via errorResponse, JSON errors as
            // SERVER_RESPONSE_JSON_ERROR, anything else as INTERNAL_ERROR.
            EligibilityResponse errorBean = CryptoUtils.errorResponse(requestException);
            this.outer.notifyResult(this.listener, errorBean);
        }
        catch (JSONException jSONException) {
            EligibilityResponse errorBean = new EligibilityResponse();
            errorBean.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            errorBean.setMessage(jSONException.getMessage());
            this.outer.notifyResult(this.listener, errorBean);
        }
        catch (Exception exception) {
            EligibilityResponse errorBean = new EligibilityResponse();
            errorBean.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            errorBean.setMessage(exception.getMessage());
            this.outer.notifyResult(this.listener, errorBean);
        }
        finally {
            // Wipe the request material whatever the outcome.
            CryptoUtils.clearAll(requestID, encryptedSignature, initializationVector);
        }
    }

    // Decodes an obfuscated string constant with a 16-round block cipher over the key table.
    private static String decodeIntKeyed(int[] indexArray, int strLen) {
        // The decode loop uses CipherTables' static index fields, so it runs entirely inside that
        // class's lock; concurrent callers would otherwise overwrite each other's state.
        Object lock = CipherTables.lock;
        synchronized (lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so output holds twice as many chars as there
            // are ints; strLen must not exceed that length.
            char[] output = new char[indexArray.length << 1];
            int[] roundKeys = keyTable.clone();

            CipherTables.indexC = 0;
            // Each block consumes two ints, so indexArray must have an even length.
            while (CipherTables.indexC < indexArray.length) {
                // Each int is split into high and low 16-bit halves, which are then rejoined into
                // the two 32-bit words indexB and indexA.
                block[0] = (char) (indexArray[CipherTables.indexC] >> 16);
                block[1] = (char) indexArray[CipherTables.indexC];
                block[2] = (char) (indexArray[CipherTables.indexC + 1] >> 16);
                block[3] = (char) indexArray[CipherTables.indexC + 1];

                CipherTables.indexB = (block[0] << 16) + block[1];
                CipherTables.indexA = (block[2] << 16) + block[3];

                // Keys are reversed before the rounds and reversed back after the block, so every
                // block sees the same reversed order.
                CipherTables.reverseInts(roundKeys);

                // Each round mixes a key into indexB, XORs sBox of indexB into indexA, then swaps
                // the two words with three XORs.
                for (int i = 0; i < 16; i++) {
                    CipherTables.indexB ^= roundKeys[i];
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB) ^ CipherTables.indexA;
                    CipherTables.indexB ^= CipherTables.indexA;
                    CipherTables.indexA ^= CipherTables.indexB;
                    CipherTables.indexB ^= CipherTables.indexA;
                }

                // After the rounds the words are swapped back and combined with keys 16 and 17, so
                // roundKeys needs at least 18 entries.
                int swap = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = swap ^ roundKeys[16];
                CipherTables.indexB ^= roundKeys[17];

                int left = CipherTables.indexB;
                int right = CipherTables.indexA;

                block[0] = (char) (CipherTables.indexB >>> 16);
                block[1] = (char) (left);
                block[2] = (char) (CipherTables.indexA >>> 16);
                block[3] = (char) (right);

                CipherTables.reverseInts(roundKeys);

                // Block results are written at twice the input index, keeping each block's four
                // chars in input order.
                output[CipherTables.indexC << 1] = block[0];
                output[(CipherTables.indexC << 1) + 1] = block[1];
                output[(CipherTables.indexC << 1) + 2] = block[2];
                output[(CipherTables.indexC << 1) + 3] = block[3];
                CipherTables.indexC += 2;
            }
            return new String(output, 0, strLen);
        }
    }
}
