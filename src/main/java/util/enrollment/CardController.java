package util.enrollment;

/**
 * Follows a card's activation and tells its listener when activation is required and when it is done.
 */
final class CardController {

    static final String label = CardController.class.getSimpleName();

    /** Receives the activation events. */
    interface Listener {
        void onActivationRequired(CardStateHolder state);

        void onComplete(String digitalCardId);
    }

    private final Listener listener;
    private volatile String result;

    CardController(Listener listener) {
        this.listener = listener;
    }

    void setResult(String digitalCardId) {
        this.result = digitalCardId;
    }

    static Listener getListener(CardController controller) {
        return controller.listener;
    }

    static String getResult(CardController controller) {
        return controller.result;
    }
}
