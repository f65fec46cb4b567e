/*
 * Fills the database under a live MainActivity and reads back what MainCardAdapter holds. Cards
 * saved through Card.save reach the list through CardRefreshEvent. Cards put straight into the
 * ObjectBox box show only after a pull on the refresh layout or a posted event. The list shows at
 * most five cards, newest first, and hides the empty view once any exist.
 */
package com.fenrozo.cbc.authenticator.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.db.Card;
import com.fenrozo.cbc.authenticator.db.ObjectBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import device.DeviceApplication;

/** The home screen's card list from the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class CardListTest {

    @Test
    public void emptyState_thenNewestFirstAtMostFive_reloadsOnPullAndOnCardRefreshEvent() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());

        for (int i = 1; i <= 6; i++) {
            // i % 2 + 1 alternates type codes: c5 gets 2 and c6 gets 1, matching the two labels
            // checked below for rows 0 and 1.
            card("c" + i, i % 2 + 1).save(); // each save posts the CardRefreshEvent
        }
        // Six saved, five shown: c1, the oldest, drops out.
        assertEquals(List.of("c6", "c5", "c4", "c3", "c2"), shown(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView list = home.findViewById(R.id.rv_card);
        assertEquals("c6", ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals(home.getString(R.string.see_card_info), ((TextView) list.getChildAt(0).findViewById(R.id.tv_view)).getText().toString());
        assertEquals(home.getString(R.string.card_view_pin), ((TextView) list.getChildAt(1).findViewById(R.id.tv_view)).getText().toString());

        ObjectBox.get().boxFor(Card.class).put(card("c7", 1)); // stored without the event
        // Without the event the adapter still holds the old list.
        assertEquals("c6", shown(home).get(0));
        pullDown(home.findViewById(R.id.refresh_layout));
        assertEquals("c7", shown(home).get(0));

        ObjectBox.get().boxFor(Card.class).put(card("c8", 1));
        EventBus.getDefault().post(new MainActivity.CardRefreshEvent());
        assertEquals("c8", shown(home).get(0));
    }

    private static Card card(String no, int typeCode) {
        Card card = new Card();
        card.cardId = no;
        card.cardNo = no;
        card.cardTypeCode = typeCode;
        return card;
    }

    private static List<String> shown(MainActivity home) {
        // Idling first lets posted events and reloads reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> numbers = new ArrayList<>();
        for (Card card : ((MainCardAdapter) ((RecyclerView) home.findViewById(R.id.rv_card)).getAdapter()).getData()) {
            numbers.add(card.cardNo);
        }
        return numbers;
    }

    /** A finger drags the list down from its top to its bottom and lets go. */
    private static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts at y 0 and moves in 20-pixel steps with 10 ms of looper time between, so
        // the refresh layout sees a gradual pull.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int y = 20; y <= view.getHeight(); y += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, view.getHeight(), 0));
        // Two seconds of looper time cover the refresh and the reload it triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
