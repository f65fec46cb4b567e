/*
 * Holds one string read under the alias depResponse. The card check passes when that string is
 * neither null nor empty.
 */
package util.card5;

import util.annotations.FieldAlias;
import util.card6.VirtualCardCheck;
import util.crypto6.Preconditions2;

public class CardVirtualCheck implements VirtualCardCheck {

    @FieldAlias(name = "depResponse")
    public String drawingTime;

    @Override
    public final boolean isVirtualCard() {
        return !Preconditions2.isNullOrEmpty(drawingTime);
    }
}
