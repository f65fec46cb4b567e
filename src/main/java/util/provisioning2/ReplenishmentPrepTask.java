/*
 * Runs as a task that starts replenishment preparation once the object from
 * ProvisioningHandler.access$4300(outer) exists. If that object is null, the task schedules a
 * DeferredReplenishmentPrepTask wrapping itself on the TaskScheduler singleton and returns.
 * Otherwise it calls ProvisioningHandler.access$3800 with the listener.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;

import util.scheduler.TaskScheduler;

final class ReplenishmentPrepTask
    implements Runnable
{
	final ProvisioningHandler outer;
	final ReplenishmentPrepListener listener;
 
    ReplenishmentPrepTask(ProvisioningHandler outer, ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }
    private static int readB = 0;
    private static int readA = 1;
    public void run()
    {
        int i = readA + 31;
        readB = i % 128;
        int parity = i % 2;
        ProvisioningHandler.access$3900();
        if (ProvisioningHandler.access$4300(outer) == null) {
            ProvisioningHandler.access$3900();
            TaskScheduler.getInstance().schedule(new DeferredReplenishmentPrepTask(this));
            int j = readB;
            // Computes j + 0x73 as (j ^ 0x73) + 2(j & 0x73); for j = 1, that is 114 + 2 = 116, and
            // readA becomes 116.
            int k = (j ^ 0x73) + ((j & 0x73) << 1);
            readA = k % 128;
            int l = k % 2;
            return;
        }
        ProvisioningHandler.access$3800(outer, listener);
        int j = readA + 103;
        readB = j % 128;
        int l = j % 2;
    }
}
