package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import viewsupport.ViewAnimationCallback;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    /**
     * The type picks the target cast in each callback, and a wrong class throws
     * ClassCastException. Types without a branch fall to the default, which differs per callback.
     */
    public SwitchAnimatorListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The view argument is not stored.
     */
    public SwitchAnimatorListener(ViewAnimationCallback callback, View view) {
        this.type = 11;
        this.target = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            // Cancel resets the same fields as end. The framework also calls onAnimationEnd after
            // a cancel, so this reset runs twice and must give the same result both times.
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.G = null;
                actionBarOverlayLayout.t = false;
                break;
            case 11:
                ((ViewAnimationCallback) obj).onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConnectDeviceMapper connectDeviceMapper = (ConnectDeviceMapper) obj;
                // Runs before the next animator starts, so the next animation begins from the
                // updated state.
                connectDeviceMapper.updateAfterAnimation();
                connectDeviceMapper.nextAnimator.start();
                break;
            case 1:
                ((transition.TransitionHelper) obj).finish();
                // Detaches after finishing, so a restarted animator does not call finish again.
                animator.removeListener(this);
                break;
            case 2:
                ((ExpandableTransformationBehavior) obj).c = null;
                break;
            case 3:
                animators.ObservableAnimator observableAnimator = (animators.ObservableAnimator) obj;
                // Iterates over a copy, so listeners may add or remove listeners during onEnd
                // without a ConcurrentModificationException.
                ArrayList arrayList = new ArrayList(observableAnimator.listeners);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((animators.ObservableAnimatorListener) arrayList.get(i2)).onEnd(observableAnimator);
                }
                break;
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.G = null;
                actionBarOverlayLayout.t = false;
                break;
            case 5:
                motion.OffsetController offsetController = (motion.OffsetController) obj;
                // Returns the view to its resting position and sets the offset back to 0.
                offsetController.view.setTranslationY(0.0f);
                offsetController.setOffset(0.0f);
                break;
            case 6:
                View view = (View) obj;
                if (view != null) {
                    // 0 is View.VISIBLE. A null view is skipped.
                    view.setVisibility(0);
                    break;
                }
                break;
            case 7:
                ((HideBottomViewOnScrollBehavior) obj).v = null;
                break;
            case 8:
                ((HideViewOnScrollBehavior) obj).v = null;
                break;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // State 5 is set first. The referenced view is then laid out again only if the
                // reference is set and its view still present.
                sideSheetBehavior.setStateInternal(5);
                Reference reference = sideSheetBehavior.B;
                if (reference != null && reference.get() != null) {
                    ((View) sideSheetBehavior.B.get()).requestLayout();
                    break;
                }
                break;
            case 10:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) obj;
                bottomSheetBehavior.setStateInternal(5);
                Reference reference2 = bottomSheetBehavior.i0;
                if (reference2 != null && reference2.get() != null) {
                    ((View) bottomSheetBehavior.i0.get()).requestLayout();
                    break;
                }
                break;
            // The default covers type 11 and every other unlisted value, all of which must target
            // a ViewAnimationCallback.
            default:
                ((ViewAnimationCallback) obj).onEnd();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 3:
                animators.ObservableAnimator observableAnimator = (animators.ObservableAnimator) obj;
                // Same copy-then-iterate pattern as onAnimationEnd, but calling onStart.
                ArrayList arrayList = new ArrayList(observableAnimator.listeners);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((animators.ObservableAnimatorListener) arrayList.get(i2)).onStart(observableAnimator);
                }
                break;
            case 11:
                ((ViewAnimationCallback) obj).onStart();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
