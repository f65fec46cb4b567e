/*
 * Gateway passes an implementation as the entropy source; it declares only destroy().
 */
package util.net;
public interface ErrorListener {
	void destroy();
}
