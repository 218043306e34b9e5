/*
 * Subclass that binds ChooserActivity to its layout and moves the storage write of rememberChoice
 * off the calling thread. The notifier is registered only while the base onCreate runs. The
 * setContentView that follows triggers onViewChanged, which binds listView, hooks the close button
 * and then builds the list. The chooser is therefore set up as soon as its content is set.
 */
package com.jalnenex.shakeface.ui;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnenex.shakeface.R;

/**
 * Binds the list and close button, then runs setupFromIntent. rememberChoice passes a RememberChoiceTask
 * to BackgroundExecutor.execute.
 */
public final class ChooserActivity_
    extends ChooserActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Receives this activity's registration during onCreate; notifyViewChanged then calls
     * onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Public so that this class satisfies HasViews, through which the list and close views are
     * looked up.
     */
    public View findViewById(int id) { return super.findViewById(id); }

    public ChooserActivity_() {
    }

    /**
     * RememberChoiceTask uses this to reach the base rememberChoice. Calling rememberChoice would only
     * create another task.
     */
    static void callSuperRememberChoice(ChooserActivity_ activity, ResolveInfo ri) {
        activity.superRememberChoice(ri);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, and the previous one is restored
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier oldHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldHelper);
        // setupFromIntent runs inside this call, so it may already have finished the activity
        // before onCreate returns.
        setContentView(R.layout.chooser_activity);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = (ListView)hasViews.findViewById(R.id.list);
        // A layout without this view simply gets no close listener.
        View view = hasViews.findViewById(R.id.intentClose);
        if(view != null)
            view.setOnClickListener(new CloseClickListener(this));
        // Runs last because setupFromIntent uses listView and may finish the activity.
        setupFromIntent();
    }

    @Override
    public final void rememberChoice(ResolveInfo ri) {
        // The caller's startActivity and closeChooser go ahead without waiting for the write.
        org.androidannotations.api.BackgroundExecutor.execute(new RememberChoiceTask(this, "", "", ri));
    }

    /**
     * Reaches ChooserActivity.rememberChoice, which performs the FaceStorage write.
     */
    private void superRememberChoice(ResolveInfo ri) {
        super.rememberChoice(ri);
    }

}
