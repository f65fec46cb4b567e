/*
 * Empty interface: implementing it adds only the type itself.
 */
package util.json2;

public interface Marker {
	
}
