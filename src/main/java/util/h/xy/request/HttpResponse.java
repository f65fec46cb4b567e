package util.h.xy.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import util.crypto4.DecodeState;

/**
 * Wrapper for HTTP response.
 * 
 * @see RequestExecutor2
 */

public class HttpResponse
{
  private static char[] chars;

  private static final String className = HttpResponse.class.getName();
  public static final String logTag = "mb";
  
  private int responseCode = 0;
  private Map<String, String> headers;
  private HttpURLConnection connection = null;
  private byte[] body;
  private long contentLength = -1;

  static
  {
    initChars();
  }

  
  /**
   * Constructor
   */
  private HttpResponse()
  {
    headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
  }
  
  
  /**
   * Constructor.
   * 
   * @param connection    HttpUrlConnection.
   */
  public HttpResponse(HttpURLConnection connection)
  {
    this();

    this.connection = connection;
  }

  
  public static boolean matchesFirstToken(String input)
  {
    return decode(true, new int[]{0, 1, 0, 0}, "\0").intern().equalsIgnoreCase(input);
  }

  
  public static boolean matchesSecondToken(String input)
  {
    return decode(false, new int[]{1, 4, 0, 2}, "\0\0\u0001\u0001").intern().equalsIgnoreCase(input);
  }


  /**
   * @return the HTTP response code
   */
  public int getResponseCode()
  {
    return responseCode;
  }

  
  @util.h.xy.annotation.ResponseData
  public byte[] getBody()
  {
    if (body != null && body.length > 0)
    {
      return Arrays.copyOf(body, body.length);
    }
    
    return new byte[] {};
  }

  
  /**
   * Read HTTP response from HttpURLConnection.
   * 
   * @throws IOException        IO Exception.
   * @throws RequestException   Request Exception.
   */
  public void readResponse() throws IOException, RequestException
  {
    responseCode = connection.getResponseCode();
    if (responseCode == HttpURLConnection.HTTP_OK)
    {
      // Parse the headers.
      readHeaders();
      for (Map.Entry<String, String> entry : headers.entrySet())
      {
        entry.getKey();
        entry.getValue();
      }

      contentLength = connection.getContentLength();

      body = readBody();
      if (body != null && body.length > 0)
      {
        new String(body, StandardCharsets.UTF_8);
      }
      
      if (contentLength < 0 && body != null) {
    	    contentLength = body.length;
      }
    }
    else
    {
      RequestException e = new RequestException();
      e.setStatusCode(responseCode);
      e.setErrorType(2);
      
      throw e;
    }
  }

  
  /**
   * Read response body.
   * 
   * @return  Read body.
   * @throws IOException          IOException.
   * @throws RequestException     Request Exception.
   */
  @util.h.xy.annotation.ResponseData
  private byte[] readBody() throws IOException, RequestException
  {
    InputStream stream = null;
    byte[] retArray = null;
    
    responseCode = connection.getResponseCode();
    readHeaders();
    try
    {
      stream = connection.getInputStream();
      if (stream == null)
      {
        return retArray;
      }
    }
    catch (IOException e)
    {
      // Fall back to the error stream
      stream = connection.getErrorStream();
      if (stream != null)
      {
        try
        {
          retArray = readStream(stream);
        }
        catch (IOException e1)
        {
          // An unreadable error body is returned as null
        }
        finally
        {
          IoUtils.closeQuietly(stream);
        }
      }
      return retArray;
    }

    try
    {
      retArray = readStream(stream);
    }
    finally
    {
      IoUtils.closeQuietly(stream);
    }
    
    return retArray;
  }

  
  /**
   * Read the stream.
   * 
   * @param stream          InputStream.
   * @return                Stream in byte array.
   * @throws IOException    IOException.
   */
  @util.h.xy.annotation.ResponseData
  private byte[] readStream(InputStream stream) throws IOException
  {
    byte[] buff = new byte[1024];
    int count;

    byte[] retArray = null;
    
    ByteArrayOutputStream baos = new ByteArrayOutputStream(buff.length);
    count = stream.read(buff);
    try
    {
      // Loop until we have no more bytes to read
      while (count != -1)
      {
        baos.write(buff, 0, count);
        count = stream.read(buff);
      }
      
      // Return the output stream as a byte array
      retArray = baos.toByteArray();
    }
    catch (OutOfMemoryError e)
    {
      throw new IOException(
          decode(true, new int[]{5, 25, 161, 2}, null)
          .intern(), 
      e);
    }
    finally
    {
      clearAndRewrite(baos);
      IoUtils.closeQuietly(baos);
      IoUtils.closeQuietly(stream);
    }
    
    return retArray;
  }

  
  /**
   * Read headers from the connection.
   */
  @util.h.xy.annotation.ResponseData
  private void readHeaders()
  {
    for (int i = 0; ; i++)
    {
        String key = connection.getHeaderFieldKey(i);
        String value = connection.getHeaderField(i);
        if (key == null || value == null)
        {
          break;
        }
        else
        {
          headers.put(key, value);
        }
    }
  }

  
  /**
   * clear buffer after copy to byte array
   * 
   * @param baos ByteArrayOutputStream
   */
  private void clearAndRewrite(ByteArrayOutputStream baos)
  {
    byte[] content = baos.toByteArray();
    baos.reset();
    
    IoUtils.clearBytes(content);
    try
    {
      baos.write(content);
    }
    catch (IOException e)
    {        
      // Writing to a ByteArrayOutputStream does not fail
    }
  }


  /**
   * Decodes a string from the character table.
   */
  private static String decode(boolean reverse, int[] params, String flags)
  {
    byte[] flagBytes = flags != null ? flags.getBytes(StandardCharsets.ISO_8859_1) : null;
    String result;
    synchronized (DecodeState.lock)
    {
      int start = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] source = chars;
      char[] out = new char[length];
      System.arraycopy(source, start, out, 0, length);
      if (flagBytes != null)
      {
        char[] temp = new char[length];
        DecodeState.index = 0;
        char previous = '\0';
        while (DecodeState.index < length)
        {
          if (flagBytes[DecodeState.index] == 1)
          {
            temp[DecodeState.index] = (char) ((out[DecodeState.index] << 1) + 1 - previous);
          }
          else
          {
            temp[DecodeState.index] = (char) ((out[DecodeState.index] << 1) - previous);
          }
          previous = temp[DecodeState.index];
          DecodeState.index++;
        }
        out = temp;
      }
      if (rotation > 0)
      {
        char[] temp = new char[length];
        System.arraycopy(out, 0, temp, 0, length);
        int tail = length - rotation;
        System.arraycopy(temp, 0, out, tail, rotation);
        System.arraycopy(temp, rotation, out, 0, tail);
      }
      if (reverse)
      {
        char[] temp = new char[length];
        DecodeState.index = 0;
        while (DecodeState.index < length)
        {
          temp[DecodeState.index] = out[length - DecodeState.index - 1];
          DecodeState.index++;
        }
        out = temp;
      }
      if (shift > 0)
      {
        DecodeState.index = 0;
        while (DecodeState.index < length)
        {
          out[DecodeState.index] = (char) (out[DecodeState.index] - shift);
          DecodeState.index++;
        }
      }
      result = new String(out);
    }
    return result;
  }


  static void initChars()
  {
    chars = new char[]{'\u0018', '\u0018', '2', '6', '4', '\u0106', '\u00f3', '\u0106', '\u0108', '\u0116', '\u0109',
        '\u00c1', '\u0110', '\u0110', '\u0115', '\u00c1', '\u0114', '\u010a', '\u00c1', '\u011a', '\u0105',
        '\u0110', '\u0103', '\u00c1', '\u0106', '\u0114', '\u010f', '\u0110', '\u0111', '\u0114'};
  }
}
