package util.codec3;

/**
 * Holds static constants for generic usage.
 */
final class SourceFactory { 
	
	// the empty array
	static final ArraySource EMPTY_ARRAY = new ArraySource();
	static final EmptyListSource EMPTY_LIST = new EmptyListSource();
   
   /**
    * Utility method returns an encodable array for a list.
    * 
    * @param list	the list
    * @return		the encodable array, the shared empty one for an empty list
    */
   static ArraySource wrap(SourceList list) {
       	return list.size() <= 0 

       		? SourceFactory.EMPTY_ARRAY :

       		new ArraySource(list);
   }   
} // !SourceFactory
