/*
 * Sends enrollment requests through the shared HttpClient as a lazily created singleton, retrying
 * some failures with a pause between attempts. The retry count and pause length are read from
 * ConnectionConfiguration on every execute call. After a send, checkResponse serializes the
 * response and compares it with a string built by decode from the static table, and a match also
 * asks for a retry. The request is released once the loop ends, whether it returns a response or
 * throws.
 */
package util.h.xy.request;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import util.h.xy.at.HttpClient;
import util.h.xy.codec.CryptoUtils;
import util.eligibility.CardSessionManager;
import util.eligibility.ConnectionConfiguration;
import util.crypto4.DecodeState5;

/**
 * Executor for enrollment requests, retrying failed ones.
 */
public final class RequestExecutor2
{
  /**
   * Decoder table and biases read by decode; initDecoder fills them in the static block, so decode
   * must not run before class initialization.
   */
  private static int offset;
  private static int lengthBias;
  private static short[] encodedShorts;
  private static int charBias;
  private static byte[] encodedBytes;

  private static final String className;
  
  private static RequestExecutor2 instance;
  private static ExecutorService executor;
  
  private int retryCount = 3;
  private int timeout = 10000;

  static
  {
    initDecoder();
    className = RequestExecutor2.class.getName();
  }

  /**
   * @return the timeout
   */
  private int getTimeout()
  {
    // Stores the configured timeout in the field and returns it; on a null configuration or any
    // exception it returns 10000.
    try
    {
      ConnectionConfiguration config = CryptoUtils.getConnectionConfiguration();
      if (config != null)
      {
        return timeout = config.getTimeout();
      }
    }
    catch (Exception e)
    {
      e.getMessage();
      return 10000;
    }
    
    return 10000;
  }
  
  /**
   * @return the retryCount
   */
  private int getRetryCount()
  {
    // Falls back to 0 on a null configuration or exception, so execute then makes exactly one
    // attempt.
    try
    {
      ConnectionConfiguration config = CryptoUtils.getConnectionConfiguration();
      if (config != null)
      {
        return retryCount = config.getRetryCount();
      }
    }
    catch (Exception e)
    {
      e.getMessage();
    }
    
    return 0;
  }

  
  /**
   * Constructor.
   */
  private RequestExecutor2()
  {

  }
  
  
  /**
   * Factory getter.
   * 
   * @return    Executor instance.
   */
  public synchronized static RequestExecutor2 getInstance()
  {
    // The instance and its single-thread executor are created together on the first call only.
    if (instance == null)
    {
      synchronized (RequestExecutor2.class)
      {
        instance = new RequestExecutor2();
        executor = Executors.newSingleThreadExecutor();
      }
    }
    
    return instance;
  }
  
  
  /**
   * Perform request.
   * 
   * @param request   Enrollment request.
   * @return          Response.
   * @throws RequestException   Request Exception.
   */
  public synchronized HttpResponse execute(EnrollmentRequest request) throws RequestException
  {
    RequestException rex = null;
    HttpResponse response = null;
    boolean retry = false;
    
    HttpClient client = HttpClient.getInstance();
    int retries = getRetryCount();
    int timeout = getTimeout();

    // The loop condition checks retries-- first, so with 3 retries there are at most 4 attempts.
    // Pause runs only when another attempt will follow.
    do
    {
      retry = false;
      try
      {
        response = client.send(request);
        try
        {
          // A successful send can still trigger a retry when checkResponse reports a match.
          retry = checkResponse(response);
        }
        catch (JSONException e)
        {
          // Handled by the catch below like any other request failure
          throw new RequestException(decode((short) (Color.argb(0, 0, 0, 0) - 56),
              (byte) (-71 - AndroidCharacter.getMirror('0')),
              TextUtils.getOffsetAfter("", 0) - 872344714,
              1840397397 - TextUtils.lastIndexOf("", '0'),
              (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 26).intern() + e, 6);
        }
        // Clears any error from an earlier attempt so that a later success is returned rather than
        // thrown.
        rex = null;
      }
      catch (RequestException e)
      {
        rex = e;
        response = null;
        // Retries on error types 4 or 5, on any 5xx status, and on type 2 unless the status is
        // 400. For example, a non-200 from HttpResponse.readResponse has type 2, so 404 retries
        // and 400 does not.
        if ((rex.getErrorType() == 5
            || rex.getErrorType() == 4)
            || (rex.getStatusCode() >= 500 && rex.getStatusCode() < 600)
            || (rex.getErrorType() == 2
                && rex.getStatusCode() != 400))
        {
          retry = true;
        }
      }
    } while (retries-- > 0 && retry && pause(timeout));

    if (rex != null)
    {
      request.release();
      throw rex;
    }

    request.release();
    return response;
  }


  /**
   * @param millis  Pause milliseconds.
   */
  private boolean pause(long millis)
  {
    // Swallows interruption and always returns true, so pausing never ends the retry loop by
    // itself.
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      e.getMessage();
    }
    return true;
  }
  
  
  /**
   * Parse the JSON response.
   * 
   * @param response          Response.
   * @return                  True/False: Retry.
   * @throws JSONException    JSON Exception.
   */
  private synchronized boolean checkResponse(HttpResponse response) throws JSONException
  {
    // Other than the serialized response, every argument comes from platform calls with constant
    // inputs; the result is a case-insensitive equality test.
    String json = CardSessionManager.getInstance().serialize(response);
    short key = (short) (ExpandableListView.getPackedPositionGroup(0L) - 39);
    byte mask = (byte) (20 - Color.red(0));
    int base = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 872344740;
    int index = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1840397430;
    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    return decode(key, mask, base, index,
        -26 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern().equalsIgnoreCase(json);
  }


  /**
   * Decodes a string from the encoded table.
   */
  private static String decode(short key, byte mask, int base, int index, int lengthOffset)
  {
    String result;
    // Position, current, previous and count are shared static fields, so all decoding is
    // serialized on one lock.
    synchronized (DecodeState5.lock)
    {
      StringBuilder builder = new StringBuilder();
      int bias = lengthBias;
      int length = lengthOffset + bias;
      // A sum of -1 means the length is stored in the table, e.g. a lengthOffset of -26 plus
      // lengthBias 25.
      boolean lengthFromTable = length == -1;
      if (lengthFromTable)
      {
        byte[] bytes = encodedBytes;
        if (bytes != null)
        {
          length = (byte) (bytes[offset + index] + bias);
        }
        else
        {
          length = (short) (encodedShorts[offset + index] + bias);
        }
      }
      // A length of zero or less yields an empty string.
      if (length > 0)
      {
        // Starts at the last entry of the run and walks backward; the extra 1 steps past the
        // stored length entry.
        DecodeState5.position = index + length - 2 + offset + (lengthFromTable ? 1 : 0);
        DecodeState5.current = (char) (base + charBias);
        builder.append(DecodeState5.current);
        DecodeState5.previous = DecodeState5.current;
        DecodeState5.count = 1;
        while (DecodeState5.count < length)
        {
          byte[] bytes = encodedBytes;
          if (bytes != null)
          {
            byte value = bytes[DecodeState5.position--];
            // Each character is the previous one plus the masked table value, truncated to 16 bits
            // by the char cast.
            DecodeState5.current = (char) (DecodeState5.previous + ((byte) (value + key) ^ mask));
          }
          else
          {
            short value = encodedShorts[DecodeState5.position--];
            DecodeState5.current = (char) (DecodeState5.previous + ((short) (value + key) ^ mask));
          }
          builder.append(DecodeState5.current);
          DecodeState5.previous = DecodeState5.current;
          DecodeState5.count++;
        }
      }
      result = builder.toString();
    }
    return result;
  }


  /**
   * Offset and index are added before any table access, so only their sum has to land inside the
   * table.
   */
  static void initDecoder()
  {
    charBias = 872344797;
    offset = -1840397398;
    lengthBias = 25;
    encodedBytes = new byte[]{7, -60, -59, -62, -71, 4, 95, -62, -2, 117, -63, -74, -58, -1, 92, -69, -8, 106, -77, -60,
        -82, -82, -84, -65, -78, 19, 95, -68, -98, -59, -68, -45, -21, 60, 59, 10};
  }
}
