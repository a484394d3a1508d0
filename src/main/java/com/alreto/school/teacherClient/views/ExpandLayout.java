/*
 * Animates its own layout height between 0 and the content's natural height. initExpand sets the
 * state at once. toggleExpand flips isExpand, measures the target height when opening, and runs a
 * ValueAnimator whose updates write layout params through setHeight. Only an opening animation
 * that ends without being cancelled hands the height back to wrap_content.
 */
package com.alreto.school.teacherClient.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Section that folds its content away (height 0) and unfolds it again with a height animation.
 * Once unfolded it goes back to wrap_content, so content that arrives later still shows in full.
 */
public class ExpandLayout extends FrameLayout {

    private static final long DURATION = 300;
    private boolean isExpand;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state without animation.
     */
    public void initExpand(boolean expand) {
        isExpand = expand;
        setHeight(expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void toggleExpand() {
        isExpand = !isExpand;
        int target = 0;
        if (isExpand) {
            // Before the first layout the view's own width is 0, so the parent's width is used;
            // the measured height is right only if that width matches what the view will get.
            int width = getWidth() > 0 ? getWidth() : ((ViewGroup) getParent()).getWidth();
            // An exact width with an unbounded height gives the full height the content wants; for
            // example, three 40 px rows give 120.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            target = getMeasuredHeight();
        }
        // A toggle during a running animation cancels it, and the new one starts from the current
        // partial height, so reversing midway does not jump.
        if (animator != null) {
            animator.cancel();
        }
        final boolean expanding = isExpand;
        animator = ValueAnimator.ofInt(getHeight(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setHeight((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation: a cancelled opening must not snap to wrap_content while a
            // newer animation is driving the height.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && expanding) {
                    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view has layout params, heights are dropped.
        if (lp == null) {
            return;
        }
        lp.height = height;
        setLayoutParams(lp);
    }
}
