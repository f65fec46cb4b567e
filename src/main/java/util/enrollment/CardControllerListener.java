/*
 * Queues each activation event of a controller on TaskExecutor as a runnable of its own;
 * completion first stores the card id on the controller.
 */
package util.enrollment;

import util.h.xy.codec.TaskExecutor;

/**
 * Reports a card's activation events of a {@link CardController} on the main thread.
 */
final class CardControllerListener {

    final CardController controller;

    CardControllerListener(CardController controller) {
        this.controller = controller;
    }

    void activationRequired(CardStateHolder state) {
        TaskExecutor.getInstance().execute(new ActivationRunnable(this, state));
    }

    void stateActivationRequired(CardStateHolder state) {
        TaskExecutor.getInstance().execute(new StateActivationRunnable(this, state));
    }

    void completed(String digitalCardId) {
        // Set before execute, so the id is already stored when the completion runnable is queued.
        controller.setResult(digitalCardId);
        TaskExecutor.getInstance().execute(new CompletionRunnable(this));
    }
}
