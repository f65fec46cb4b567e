/*
 * Stores cards built from an access-token bean in an ObjectBox box, replacing any stored card with
 * the same cardId and capping the box at five entries. Each save then posts a CardRefreshEvent on
 * the default EventBus so subscribers can reload the card list.
 */
package com.fenrozo.cbc.authenticator.db;

import com.fenrozo.cbc.authenticator.page.capture.AccessTokenBean;
import com.fenrozo.cbc.authenticator.page.main.MainActivity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

@Entity
public class Card {

    @Id
    long id;
    public String cardId;
    public String appCardId;
    public String appCardholderId;

    public String token;
    public String expiresInSeconds;

    public String cardNo;
    public String cardType;
    public int cardTypeCode;

    public static Card from(AccessTokenBean bean) {
        var card = new Card();
        card.cardId = bean.cardId;


        card.appCardId = bean.appCardId;
        card.appCardholderId = bean.appCardholderId;

        card.token = bean.cardToken;
        card.expiresInSeconds = bean.expiresInSeconds;

        card.cardNo = bean.cardNo;
        card.cardType = bean.cardType;
        card.cardTypeCode = bean.cardTypeCode;

        return card;
    }

    public void save() {
        var box = ObjectBox.get().boxFor(Card.class);
        // Matching ignores case, so a stored "ab12" is replaced when a card with cardId "AB12" is
        // saved.
        var query = box.query().equal(Card_.cardId, cardId, QueryBuilder.StringOrder.CASE_INSENSITIVE).build();
        var find = query.findFirst();
        query.close();
        // Removing the earlier copy before the count check means re-saving a known card never
        // evicts a different one.
        if (find != null) {
            box.remove(find);
        }
        // keep at most 5 cards, dropping the oldest one
        if (box.count() >= 5) {
            box.remove(box.getAll().get(0));
        }
        // A card built by from() has id 0, so put inserts it as a new row and it becomes the
        // newest entry.
        box.put(this);

        // Posted only after the put, so a subscriber that reloads from the box sees the saved
        // card.
        EventBus.getDefault().post(new MainActivity.CardRefreshEvent());
    }

}
