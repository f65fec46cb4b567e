/*
 * Creates the TokenService by fetching the ServiceFactory for the app context held by
 * NotifyHelper, and returns that factory as the service.
 */
package util.card2;

import util.app.notify.NotifyHelper;
import util.card.TokenService;
import util.sdk.core.service.ServiceFactory;

public final class CardServiceFactory {
  private static int seedIndex = 1;
  private static int stateIndex;

  public static TokenService create() {
    int op = seedIndex;
    // (op ^ 0x7d) + ((op & 0x7d) << 1) equals op + 0x7d, so with seedIndex at 1, stateIndex
    // becomes 126.
    int newSeed = (op ^ 0x7d) + ((op & 0x7d) << 1);
    stateIndex = newSeed % 128;
    int parity = newSeed % 2;

    ServiceFactory service = ServiceFactory.getService(NotifyHelper.getInstance().getAppContext());

    int op2 = seedIndex;
    // (op2 & 0x7b) + (op2 | 0x7b) equals op2 + 0x7b, which gives 124 while seedIndex is still 1.
    int newSeed2 = (op2 & 0x7b) + (op2 | 0x7b);
    stateIndex = newSeed2 % 128;
    int parity2 = newSeed2 % 2;

    return service;
  }
}
