/*
 * Hands out new SDK service objects: EligibilityService for enrollment, CardLifeCycleImpl for
 * lifecycle management and CardManagerImpl for card management. Each call also advances the static
 * counters indexA and indexB, which do not change what is returned.
 */
package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardEnrollmentService;
import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLifeCycleManager;
import com.welrotec.mfs.mwsdk.mobilegateway.MGCardManager;

public final class CardServiceFactory {

    private static int indexA = 0;
    private static int indexB = 1;

    public static MGCardEnrollmentService createEnrollmentService() {
        EligibilityService service = new EligibilityService();
        // XOR plus the shifted AND is the same as indexA + 67, so from indexA 0 this stores 67.
        int mask = (indexA ^ 67) + ((indexA & 67) << 1);
        indexB = mask % 128;
        mask %= 2;
        return service;
    }

    public static MGCardLifeCycleManager createLifeCycleManager() {
        CardLifeCycleImpl manager = new CardLifeCycleImpl();
        int next = indexB + 15;
        indexA = next % 128;
        next %= 2;
        return manager;
    }

    public static MGCardManager createCardManager() {
        CardManagerImpl manager = new CardManagerImpl();
        // (a & 7) + (a | 7) equals a + 7, so indexB becomes (indexA + 7) % 128.
        int next = (indexA & 7) + (indexA | 7);
        indexB = next % 128;
        next %= 2;
        return manager;
    }
}
