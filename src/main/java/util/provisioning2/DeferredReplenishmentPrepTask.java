package util.provisioning2;

/**
 * Retries a replenishment preparation that found no authentication state: loads it, then runs the preparation.
 */
final class DeferredReplenishmentPrepTask implements Runnable {

    final ReplenishmentPrepTask task;

    DeferredReplenishmentPrepTask(ReplenishmentPrepTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.loadAuthenticationState();
        task.run();
    }
}
