package util.sdk.core.card;

import java.util.Collections;
import java.util.List;

/**
 * One asset of a card's metadata (background, icon, issuer logo) with its contents in each format.
 */
public final class CardRecord {

    /** Kinds of card assets (named as the public card asset types). */
    public enum AssetType {
        CARD_BACKGROUND,
        CARD_BACKGROUND_COMBINED,
        ICON,
        ISSUER_LOGO,
        UNKNOWN
    }

    private final AssetType assetType;
    private final List<ContentItem> contents;

    public CardRecord(AssetType assetType, List<ContentItem> contents) {
        this.assetType = assetType;
        this.contents = Collections.unmodifiableList(contents);
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public List<ContentItem> getContents() {
        return contents;
    }

    /** One encoding of an asset. */
    public static final class ContentItem {

        /** Content formats (named as the public asset content types). */
        public enum MimeType {
            PNG,
            JPEG,
            SVG,
            PDF,
            UNKNOWN
        }

        private final MimeType mimeType;
        private final String encodedData;
        private final int width;
        private final int height;

        public ContentItem(MimeType mimeType, String encodedData, int width, int height) {
            this.mimeType = mimeType;
            this.encodedData = encodedData;
            this.width = width;
            this.height = height;
        }

        public MimeType getMimeType() {
            return mimeType;
        }

        public String getEncodedData() {
            return encodedData;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
