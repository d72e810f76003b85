/*
 * Base for small dialogs that cannot be cancelled. onCreate inflates the subclass's layout through
 * bindLayout, sets it as content and passes it to initView. The caller's onStart(width, height)
 * then sizes the window as fractions of the screen and refreshes that same view through updata. An
 * up-touch outside the window calls onTouchOutside, but only after setOnOutSideListener has been
 * called.
 */
package com.gaore.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

public abstract class GrSmallDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private View view;
    private boolean outSideListened;

    public GrSmallDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void updata(View view);

    public abstract void onTouchOutside();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = bindLayout(getLayoutInflater(), savedInstanceState);
        setContentView(view);
        initView(view);
    }

    /**
     * This overloads Dialog.onStart, so the framework never calls it. It needs onCreate to have
     * run first so that view is set. Example: a width of 0.8 on a 1080 px screen gives 864 px,
     * with fractions truncated to int.
     */
    public GrSmallDialog onStart(double width, double height) {
        super.onStart();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * width), (int) (metrics.heightPixels * height));
        updata(view);
        return this;
    }

    public void setOnOutSideListener() {
        outSideListened = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View decor = getWindow().getDecorView();
        // The window's own rectangle starts at (0, 0), so a negative or too-large event coordinate
        // means the touch landed outside it.
        if (outSideListened && event.getAction() == MotionEvent.ACTION_UP
                && !new Rect(0, 0, decor.getWidth(), decor.getHeight()).contains((int) event.getX(), (int) event.getY())) {
            onTouchOutside();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
