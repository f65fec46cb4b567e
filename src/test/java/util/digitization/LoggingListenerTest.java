/*
 * Checks that LoggingListener.BooleanListener passes the result given to onSuccess through a
 * LoggingListener to the wrapped TPCSDKListener unchanged.
 */
package util.digitization;

import static org.junit.Assert.assertEquals;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Boolean form of the logging listener hands the SDK's result on to the wrapped listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingListenerTest {

    @Test
    public void booleanResultReachesTheDelegate() {
        // A one-element array lets the anonymous listener record the value it receives.
        final Object[] received = new Object[1];
        TPCSDKListener<Boolean> delegate = new TPCSDKListener<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TPCResult<Boolean> result) {
                received[0] = result.getResult();
            }

            @Override
            public void onError(TPCSDKException exception) {
            }
        };
        // The received slot starts out null, so a FALSE found there can only come from the result
        // handed on.
        new LoggingListener.BooleanListener(new LoggingListener(null, delegate)).onSuccess(() -> Boolean.FALSE);
        assertEquals(Boolean.FALSE, received[0]);
    }
}
