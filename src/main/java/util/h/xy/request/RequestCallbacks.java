package util.h.xy.request;

/**
 * Client callbacks for response notification.
 * 
 */
public final class RequestCallbacks
{
  /**
   * Callback interface.
   */
  public interface Callback2
  {
    /**
     * Successful response.
     * 
     * @param response       Request response.
     */
    void onResponse(HttpResponse response);

    
    /**
     * Failure response.
     * 
     * @param rex     Request exception.
     */
    void onError(RequestException rex);
  }

  
  private EnrollmentRequest request;
  
  private Callback2 listener;


  /**
   * @return the request
   */
  public EnrollmentRequest getRequest()
  {
      return request;
  }

  
  /**
   * @return the listener
   */
  public Callback2 getListener()
  {
      return listener;
  }

  
  /**
   * Constructor
   */
  private RequestCallbacks()
  {

  }


  /**
   * Constructor.
   * 
   * @param request     Request.
   * @param listener    Listener.
   */
  public RequestCallbacks(EnrollmentRequest request, Callback2 listener)
  {
    // Pairs a request with the listener that receives its outcome. Neither argument is checked, so
    // either may be null.
    this.request = request;
    this.listener = listener;
  }
}
