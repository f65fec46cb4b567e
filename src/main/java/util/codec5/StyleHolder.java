package util.codec5;

/**
 * An object that can be linked to an explicit style holder.
 */

public interface StyleHolder {

    /**
     * Sets the holder this one is linked to.
     */

    void setExplicitStyle(StyleHolder style);

    StyleHolder getExplicitStyle();
}
