package util.digitization;

import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CallbackObject;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import util.crypto5.Arithmetic;
import util.logging.StringPool;

/**
 * Push provisioning that forwards add-card requests to the TSH proxy of the TPC SDK.
 */
public class TpcCardProvisioner extends PushProvisioning<String> {

    TSHProxy tshProxy;

    static {
        initAlphabet();
    }

    private static final String className = TpcCardProvisioner.class.getName();

    public TpcCardProvisioner() throws TPCSDKException {
        tshProxy = TPCManager.getInstance().getTSHProxy();
    }

    @Override
    public void addCard(CardInfo cardInfo, String strPaymentToken, boolean bAddToDefaultWallet, CallbackObject callbackObject, String paymentInstrument, final TPCSDKListener<String> tpcsdkListener) {

        final String s0 = decrypt(7, (byte) 94, "").intern();
        if(!s0.equals(decrypt(7,(byte)94 ,"").intern())){
            StringPool.logError(className, decrypt(34, (byte) 90, "").intern());
        }

        ((TokenServiceProxy) tshProxy).sendCardDetails(cardInfo, strPaymentToken, bAddToDefaultWallet, callbackObject, paymentInstrument, new TPCSDKListener<String>() {

            @Override
            public void onStart() {

                tpcsdkListener.onStart();
            }

            @Override
            public void onSuccess(TPCResult<String> result) {

                final String s1 = decryptChars((char) 0, 7, 0).intern();
                if(!s1.equals(decryptChars((char) 0, 7, 0).intern())){
                    StringPool.logDebug(className, decryptChars((char) 0, 59, 7).intern() + result.getResult());
                }

                tpcsdkListener.onSuccess(result);
            }

            @Override
            public void onError(TPCSDKException e) {

                tpcsdkListener.onError(e);
            }


            private static String decryptChars(char c1, int  lenght, int start) {

                char ret[] = new char[lenght];
                for (int i = 0; i < lenght; i++) {
                    ret[i] = (char) (bytes[start + i] ^ (i * seed) ^ c1);
                }
                return new String(ret);
            }
            private static char[] bytes = {};
            private static long seed = -7313713806222369700L;
        });

    }


    private static char alphabet[];
    private static char keyChar;


    //replaces each pair of characters with two other characters
    private static String decrypt(int len, final byte seed, String s) {
        char ca[] = (s == null) ? null : s.toCharArray();
        char orig[] = alphabet;

        // an odd last character is shifted alone, the rest is decoded in pairs
        int n = len;
        char reta[] = new char[n];
        if (n % 2 != 0) {
            n--;

            reta[n] = (char) (ca[n] - seed);
        }
        if (n <= 1) {
            return new String(reta);
        }

        for (int ii = 0; ii < n; ii += 2) {
            char c1 = ca[ii];
            char c2 = ca[ii + 1];
            //If same, then subtract seed
            if (c1 == c2) {

                reta[ii] = (char) (c1 - seed);

                reta[ii + 1] = (char) (c2 - seed);

            } else {
                int l1 = Arithmetic.rowOf(c1, keyChar);
                int l3 = Arithmetic.colOf(c1, keyChar);
                int l2 = Arithmetic.rowOf(c2, keyChar);
                int l4 = Arithmetic.colOf(c2, keyChar);

                if (l3 == l4) {//If same column, then shift the row
                    int im1 = Arithmetic.wrapIndex(l1, keyChar);
                    int im2 = Arithmetic.wrapIndex(l2, keyChar);
                    int im3 = Arithmetic.fromPair(im1, l3, keyChar);
                    int im4 = Arithmetic.fromPair(im2, l4, keyChar);
                    reta[ii] = orig[im3];
                    reta[ii + 1] = orig[im4];


                } else if (l1 == l2) {//If same row, then shift the column
                    int im1 = Arithmetic.wrapIndex(l3, keyChar);
                    int im2 = Arithmetic.wrapIndex(l4, keyChar);
                    int im3 = Arithmetic.fromPair(l1, im1, keyChar);
                    int im4 = Arithmetic.fromPair(l2, im2, keyChar);
                    reta[ii] = orig[im3];
                    reta[ii + 1] = orig[im4];


                } else {
                    //Cross the rectangle
                    int im1 = Arithmetic.fromPair(l1, l4, keyChar);
                    int im2 = Arithmetic.fromPair(l2, l3, keyChar);
                    reta[ii] = orig[im1];
                    reta[ii + 1] = orig[im2];


                }
            }
        }
        return new String(reta);
    }

    static void initAlphabet() {

        alphabet = new char[]{};
        keyChar = '\u0005';
    }


}
