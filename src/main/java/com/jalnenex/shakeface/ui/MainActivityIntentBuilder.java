/*
 * Fluent builder for the intent that opens MainActivity_: withAnimation puts a boolean extra and
 * returns the builder, and start launches from the stored context.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;

public final class MainActivityIntentBuilder {

    private final Intent intent;
    private Context context;

    public MainActivityIntentBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, MainActivity_.class);
    }

    public MainActivityIntentBuilder withAnimation(boolean withAnimation) {
        // Stored under "withAnimation"; if this call is skipped, the extra is absent from the
        // intent.
        intent.putExtra("withAnimation", withAnimation);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
