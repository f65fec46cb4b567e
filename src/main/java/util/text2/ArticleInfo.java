/*
 * Holds one article record as ResultDeserializer builds it: title, subtitle, three dates, a
 * category, a tag list, and every raw field of the source object keyed by its name.
 */
package util.text2;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ArticleInfo {
    final String title;
    final String subtitle;
    final Date published;
    final Date updated;
    final Date expires;
    final String category;
    final List<String> tags;
    final Map<String, TextSource> attachments;

    ArticleInfo(final String title,
                final String subtitle,
                final Date published,
                final Date updated,
                final Date expires,
                final String category,
                final List<String> tags,
                final Map<String, TextSource> attachments
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.published = published;
        this.updated = updated;
        this.expires = expires;
        this.category = category;
        this.tags = tags;
        // Only the attachments map is wrapped as a read-only view; tags is kept as passed, and
        // changes to the original attachments map still show through the view.
        this.attachments = Collections.unmodifiableMap(attachments);
    }
}
