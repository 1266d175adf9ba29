/*
 * Purchase results keyed by a numeric product id. McSdkManager.doQuery reports each consumed
 * purchase through onSuccess.
 */
package com.brirelio.publicInterface;

public interface PayListener {
    void onSuccess(int payId);

    void onFalse(int payId);

    void onCancel(int payId);
}
