/*
 * Turns animator lifecycle events into calls on a target object, with an integer type chosen at
 * construction deciding the target's class and the reaction. Start, end and cancel each have their
 * own switch, and types without a case fall back to the adapter's empty handlers for start and
 * cancel but to ViewAnimationCallback.onEnd for end. The callback constructor always uses type 11,
 * which receives all three events.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import viewsupport.ViewAnimationCallback;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public SwitchAnimatorListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public SwitchAnimatorListener(ViewAnimationCallback callback, View view) {
        this.type = 11;
        this.target = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        // The platform calls onAnimationEnd after onAnimationCancel, so a type 11 callback sees
        // onCancel followed by onEnd.
        switch (i) {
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
                DropdownEndIconDelegate dropdownDelegate = (DropdownEndIconDelegate) obj;
                // Order matters: the delegate's update runs first, and only then is nextAnimator
                // started, chaining it onto the end of this animation.
                dropdownDelegate.updateAfterAnimation();
                dropdownDelegate.nextAnimator.start();
                break;
            case 1:
                ((transition.TransitionHelper) obj).finish();
                // Removing this listener after finish means that a restarted animator will not
                // call finish again.
                animator.removeListener(this);
                break;
            case 3:
                animators.ObservableAnimator observableAnimator = (animators.ObservableAnimator) obj;
                // Listeners are copied before the loop, so a listener that adds or removes
                // listeners inside onEnd changes the original list without affecting this pass.
                ArrayList arrayList = new ArrayList(observableAnimator.listeners);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((animators.ObservableAnimatorListener) arrayList.get(i2)).onEnd(observableAnimator);
                }
                break;
            case 5:
                motion.OffsetController offsetController = (motion.OffsetController) obj;
                // Both the view's translation and the controller's offset go back to 0, leaving no
                // shift once the animation ends.
                offsetController.view.setTranslationY(0.0f);
                offsetController.setOffset(0.0f);
                break;
            case 6:
                View view = (View) obj;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                break;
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
