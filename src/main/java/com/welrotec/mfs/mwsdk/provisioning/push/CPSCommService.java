/*
 * Runs as an Android intent service that takes push-provisioning intents, hands each one to an
 * IntentDispatcher on a private HandlerThread, and can promote itself to a foreground service.
 * onStartCommand makes sure NotifyHelper has an application context, starts or reuses the worker
 * thread, then posts a task that dispatches the intent and shuts that thread down. The dispatched
 * message comes from an intent extra or, when the intent has no extras, from PayloadReader, and
 * goes out with the static pushListener. The static branchCounter and branchState are updated
 * modulo 128 throughout and choose branches in onHandleIntent, while extra keys and thread names
 * come from decodeString.
 */
package com.welrotec.mfs.mwsdk.provisioning.push;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

import util.bytes.ByteUtils;
import util.app.notify.NotifyHelper;
import util.provisioning.IntentDispatcher;
import util.sdk.core.storage.PayloadReader;
import util.crypto4.CipherState;

public class CPSCommService extends IntentService
{
    /**
     * XOR keys applied to every character decodeString produces; resetStaticState sets all three.
     */
    private static int keyInt;
    
    private static long keyLong;
    
    private static char keyChar;
    
    // Counters that decide which branch some calls below take
    private static int branchCounter;
    
    /**
     * Kept in 0..127 together with branchCounter, each update adding a constant to the other
     * counter.
     */
    private static int branchState;
    
    /**
     * Assigned once in the static initializer from decodeString and interned.
     */
    public static final String NOTIFICATION_EXTRA;
    
    /**
     * Created by startWorkerThread and ended by the posted task once it has dispatched its intent.
     */
    HandlerThread workerThread = null;
    
    Handler workerHandler = null;
    
    /**
     * Id passed to startForeground for the notification read in onHandleIntent.
     */
    private int notificationId;
    
    /**
     * Records that startForeground ran, so onDestroy only calls stopForeground in that case.
     */
    private boolean foregroundStarted;
    
    /**
     * Shared by all instances and passed to each IntentDispatcher when a task runs.
     */
    private static PushServiceListener pushListener;
    
    private static final String className;
    
    static
    {
        branchState = 1;
        // Must come before the first decodeString call, since decodeString XORs keyInt, keyLong
        // and keyChar into its output.
        resetStaticState();
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Seed is the sign of packedPosition as -1, 0 or 1, and offset is the CPU-time sign minus
        // one, so a positive time gives offset 0.
        NOTIFICATION_EXTRA = decodeString((char)(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1, "\0\0\0\0", "", "").intern();
        className = CPSCommService.class.getName();
        // branchCounter still holds its default 0 here, so branchState becomes 101.
        int step = branchCounter + 101;
        branchState = step % 128;
    }
    
    public CPSCommService()
    {
        // IntentService uses this name for its own worker thread.
        super(decodeString((char)((ViewConfiguration.getScrollDefaultDelay() >> 16) + 6623), TextUtils.indexOf("", ""), "\0\0\0\0", "", "").intern());
        this.notificationId = 59;
        this.foregroundStarted = false;
    }
    
    // Decodes an obfuscated string from a seed, a key block, the encoded text and a state block
    private static String decodeString(char seed, int offset, String keyText, String input, String stateText)
    {
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        String result;
        // CipherState.index and CipherState.value are shared statics, so the whole loop runs under
        // the lock.
        synchronized (CipherState.lock)
        {
            // Works on copies of the state and key blocks so each call starts from the same
            // blocks.
            char[] state = stateChars.clone();
            char[] key = keyChars.clone();
            state[0] = (char)(seed ^ state[0]);
            key[2] += (char)offset;
            int length = inputChars.length;
            char[] decoded = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length)
            {
                // The four state and key slots are used as a ring, indexed modulo 4 from the
                // character position.
                int next = (CipherState.index + 2) % 4;
                int last = (CipherState.index + 3) % 4;
                // With state[0] at 1 and key[2] at 2 on the first pass, the value is (32718 + 2) %
                // 65535 = 32720.
                CipherState.value = (char)((state[CipherState.index % 4] * 32718 + key[next]) % 65535);
                // The integer quotient carries into the key slot that the next step reads.
                key[last] = (char)((state[last] * 32718 + key[next]) / 65535);
                state[last] = CipherState.value;
                int position = CipherState.index;
                char encoded = inputChars[CipherState.index];
                // Each output character is the new state value XORed with the input character and
                // the three static keys.
                decoded[position] = (char)(state[last] ^ encoded ^ keyLong ^ keyInt ^ keyChar);
                CipherState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
    
    @Override
    protected void onHandleIntent(Intent intent)
    {        if (NotifyHelper.getInstance().getAppContext() == null) {
             int step = branchState + 1;
             branchCounter = step % 128;
             NotifyHelper.getInstance().init(getApplicationContext());
             step = branchCounter + 73;
             branchState = step % 128;
        }
        Notification notification = null;
        if (intent != null)
        {
            int step = branchCounter + 33;
            branchState = step % 128;
            if (intent.getExtras() != null)
            {
                step = branchState + 103;
                branchCounter = step % 128;
                Bundle extras;
                String key;
                // The parity of step picks one of two ways to build the seed and offset for the
                // notification key.
                if (step % 2 != 0)
                {
                    extras = intent.getExtras();
                    key = decodeString((char)(ViewConfiguration.getScrollDefaultDelay() >>> 76), -1 >> android.os.Process.getGidForName(""), "\0\0\0\0", "", "");
                }
                else
                {
                    extras = intent.getExtras();
                    key = decodeString((char)(ViewConfiguration.getScrollDefaultDelay() >> 16), -1 - android.os.Process.getGidForName(""), "\0\0\0\0", "", "");
                }
                // A missing extra yields null, which skips the foreground step below.
                notification = (Notification) extras.getParcelable(key.intern());
            }
        }
        if (notification != null)
        {
             int step = branchCounter + 53;
             branchState = step % 128;
             // Runs startForeground when step is odd or the API-level check passes, and records it
             // for onDestroy.
             if (step % 2 != 0 || Build.VERSION.SDK_INT >= 93)
             {
                  foregroundStarted = true;
                  startForeground(notificationId, notification);
             }
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int primaryValue, int secondaryValue)
    {
        int step = branchState + 59;
        branchCounter = step % 128;
        // The superclass call also queues the intent for onHandleIntent, so the intent is handled
        // there and in the posted task.
        super.onStartCommand(intent, primaryValue, secondaryValue);
        if (NotifyHelper.getInstance().getAppContext() == null) {
            NotifyHelper.getInstance().init(getApplicationContext());
            step = branchState + 19;
            branchCounter = step % 128;
        }
        
        this.startWorkerThread();
        
		// Copies the intent into a final local so the Runnable can capture it.
		Intent obj = intent;
        this.workerHandler.post(new Runnable()
                                {
                                    @Override
                                    public final void run()
                                    {                                        CPSCommService.dispatchIntentStatic(obj);
                                        // Interrupting the thread and quitting its looper end the
                                        // worker once it has dispatched, so the next start builds
                                        // a fresh thread.
                                        CPSCommService.this.workerThread.interrupt();
                                        CPSCommService.this.workerHandler.getLooper().quitSafely();
                                    }
                                });
        
        step = branchCounter + 41;
        branchState = step % 128;
        // 1 is Service.START_STICKY.
        return 1;
    }
    
    private void startWorkerThread()
    {
        // Synchronized so concurrent starts cannot each create a thread, and a thread that is
        // still alive is reused.
        synchronized(this)
        {
            Thread thread = this.workerThread;
            if (thread == null || !thread.isAlive())
            {
                this.workerThread = new HandlerThread(decodeString((char)((ViewConfiguration.getTouchSlop() >> 8) + 1826), 51048751 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "\0\0\0\0", "", "").intern());
                this.workerThread.start();
                // getLooper waits until the new thread has prepared its looper, so the handler is
                // bound before anything is posted.
                this.workerHandler = new Handler(this.workerThread.getLooper());
                
            }
        }
    }
    
    private static void dispatchIntent(Intent intent)
    {
        int step = branchState + 35;
        branchCounter = step % 128;
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            // The string extra is passed on even when it is null.
            String message = extras.getString(decodeString((char)((ViewConfiguration.getScrollBarSize() >> 8) + 50338), TextUtils.getCapsMode("", 0, 0), "\0\0\0\0", "", "").intern());
            (new IntentDispatcher(pushListener, intent)).dispatch(message);
        }
        else {
            try
            {
                // Used only when the intent has no extras, and the payload is dispatched only if
                // it is non-null and not empty.
                byte[] payload = PayloadReader.reader.readPayload();
                if (payload != null)
                {
                    step = branchState + 105;
                    branchCounter = step % 128;
                    if (!ByteUtils.isEmpty(payload))
                    {
                        (new IntentDispatcher(pushListener, intent)).dispatch(new String(payload));
                    }
                }
            }
            catch (InternalComponentException e)
            {
                e.getMessage();
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        int step = branchCounter + 47;
        branchState = step % 128;
        super.onDestroy();
        if (this.foregroundStarted)
        {
            step = branchCounter + 25;
            branchState = step % 128;
            // true also removes the notification that startForeground posted.
            this.stopForeground(true);
        }
    }
    
    /**
     * Static, so the listener set here is used by every instance for tasks that run afterwards.
     */
    public static void setPushServiceListener(PushServiceListener pushServiceListener)
    {
        int step = branchState + 61;
        int current = branchCounter = step % 128;
        pushListener = pushServiceListener;
        step = current + 117;
        branchState = step % 128;
    }
    
    /**
     * Package-level entry used by the task posted in onStartCommand.
     */
    static void dispatchIntentStatic(Intent intent)
    {
        int step = branchCounter + 35;
        branchState = step % 128;
        dispatchIntent(intent);
    }
    
    static void resetStaticState()
    {
        // With keyLong and keyInt zero, only keyChar changes decodeString output.
        keyLong = 0L;
        keyInt = 0;
        keyChar = '\ub31c';
    }
    
}
