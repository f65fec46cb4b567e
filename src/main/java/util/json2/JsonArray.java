package util.json2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends Body2 implements Iterable<Body2> {
	private final List<Body2> elements = new ArrayList<Body2>();
	
	/**
	   * Adds the specified element to self array.
	   *
	   * @param element the element that will be added to the array;
	   *        {@code null} is stored as {@link NullBody#INSTANCE}.
	   */
	  public void add(Body2 element) {
	    if (element == null) {
	      element = NullBody.INSTANCE;
	    }
	    elements.add(element);
	  }

	  /**
	   * Returns the number of elements in the array.
	   *
	   * @return the number of elements in the array.
	   */
	  public int size() {
	    return elements.size();
	  }
	  
	  /**
	   * Returns an iterator to navigate the elements of the array. Since the array is
	   * backed by a {@link List}, the iterator is modifiable.
	   *
	   * @return an iterator to navigate the elements of the array.
	   */
	  @Override public Iterator<Body2> iterator() {
	    return elements.iterator();
	  }
	  
	  /**
	   * Returns the i'th element of the array.
	   *
	   * @param i the index of the element that is being sought.
	   *
	   * @return the element present at the i'th index.
	   * @throws IndexOutOfBoundsException if {@code i} is negative or greater than or
	   *         equal to the {@link #size()} of the array.
	   */
	  public Body2 get(int i) {
	    return elements.get(i);
	  }
	  
	  @Override public Number asNumber() {
	    if (elements.size() == 1) {
	      return elements.get(0).asNumber();
	    }
	    throw new IllegalStateException();
	  }

	  @Override public String asString() {
	    if (elements.size() == 1) {
	      return elements.get(0).asString();
	    }
	    throw new IllegalStateException();
	  }

	  @Override public double asDouble() {
	    if (elements.size() == 1) {
	      return elements.get(0).asDouble();
	    }
	    throw new IllegalStateException();
	  }

	  @Override public long asLong() {
	    if (elements.size() == 1) {
	      return elements.get(0).asLong();
	    }
	    throw new IllegalStateException();
	  }

	  @Override public int asInt() {
	    if (elements.size() == 1) {
	      return elements.get(0).asInt();
	    }
	    throw new IllegalStateException();
	  }

	  @Override public boolean asBoolean() {
	    if (elements.size() == 1) {
	      return elements.get(0).asBoolean();
	    }
	    throw new IllegalStateException();
	  }
	  
	  @Override public boolean equals(Object o) {
	    return (o == this) || (o instanceof JsonArray
	        && ((JsonArray) o).elements.equals(elements));
	  }

	  @Override public int hashCode() {
	    return elements.hashCode();
	  }
}
