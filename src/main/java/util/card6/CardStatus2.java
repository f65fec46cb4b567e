/*
 * Wraps one status string, which code in the same package reads directly.
 */
package util.card6;

public final class CardStatus2 {

    String status;

    public CardStatus2(String status) {
        this.status = status;
    }
}
