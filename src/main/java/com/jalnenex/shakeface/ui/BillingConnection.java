/*
 * Puts the bound billing service's interface into EditorActivity.billingService on connect and
 * sets it back to null on disconnect, so code using that field must check for null.
 */
package com.jalnenex.shakeface.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** The billing service bound at start. */
class BillingConnection implements ServiceConnection {
    final EditorActivity activity;

    BillingConnection(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
