/*
 * Lets an implementer report separately whether it is available and enabled.
 */
package util.json2;

public interface Checkable {
	boolean isAvailable();
	boolean isEnabled();	
	
}
