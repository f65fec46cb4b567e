/*
 * Captures the generic type Map<String, String> through TypeCapture and keeps a reference to an
 * owning Element.
 */
package util.text2;

import java.util.Map;

import util.reflect.TypeCapture;

final class ErrorCodeMap extends TypeCapture<Map<String, String>> {
    final Element owner;

    ErrorCodeMap(Element owner) {
        this.owner = owner;
    }
}
