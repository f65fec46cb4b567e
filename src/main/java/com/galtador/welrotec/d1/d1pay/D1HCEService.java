package com.galtador.welrotec.d1.d1pay;

import util.d1pay.wallet.HceService;

/**
 * Android HCE service that is responsible for handling contactless transactions.
 * <p>This class should NOT be instantiated by apps directly.
 */
public class D1HCEService extends HceService {

}
