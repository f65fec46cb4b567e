package util.enrollment;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

/**
 * A card product the mobile gateway offers: its id and details.
 */
public final class CardProductInfo implements CardProduct {

    private final String productId;
    private final String details;

    public CardProductInfo(String productId, String details) {
        this.productId = productId;
        this.details = details;
    }

    public String getProductId() {
        return productId;
    }

    public String getDetails() {
        return details;
    }
}
