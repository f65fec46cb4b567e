/*
 * Joins the Named and Closeable2 contracts into one type without adding members.
 */
package util.codec3;

public interface NamedCloseable extends Named, Closeable2 {
	   
} // !NamedCloseable
