package com.jalnenex.shakeface.ui;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnenex.shakeface.R;

/**
 * Binds the list and close button, then runs setupFromIntent. rememberChoice passes a ChooserTask
 * to a.a.a.a_2.a.
 */
public final class ChooserActivity_
    extends ChooserActivity
    implements a.a.a.a.a_2, a.a.a.a.b
{

    private final a.a.a.a.c viewHelper = new a.a.a.a.c();

    public ChooserActivity_() {
    }

    /**
     * ChooserTask uses this to reach the base rememberChoice. Calling rememberChoice would only
     * create another task.
     */
    static void callSuperRememberChoice(ChooserActivity_ activity, ResolveInfo ri) {
        activity.superRememberChoice(ri);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a.a.a.a.c oldHelper = a.a.a.a.c.a(viewHelper);
        a.a.a.a.c.a(this);
        super.onCreate(savedInstanceState);
        a.a.a.a.c.a(oldHelper);
        setContentView(R.layout.chooser_activity);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.b(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.b(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.b(this);
    }

    @Override
    public final void a(a.a.a.a.a_2 hasViews) {
        listView = (ListView)hasViews.findViewById(R.id.list);
        View view = hasViews.findViewById(R.id.intentClose);
        if(view != null)
            view.setOnClickListener(new CloseClickListener(this));
        // Must come after listView is assigned, because setupFromIntent sets the adapter on it.
        setupFromIntent();
    }

    @Override
    public final void rememberChoice(ResolveInfo ri) {
        a.a.a.a_2.a(new ChooserTask(this, "", "", ri));
    }

    private void superRememberChoice(ResolveInfo ri) {
        super.rememberChoice(ri);
    }

}
