/*
 * Same connect and disconnect handling as BillingConnection; only the type differs.
 */
package com.jalnenex.shakeface.ui;

/** The billing service bound again when a purchase starts without one. */
final class BillingConnectionRetry extends BillingConnection {

    BillingConnectionRetry(EditorActivity activity) {
        super(activity);
    }
}
