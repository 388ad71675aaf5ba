package com.brivatro.retailer.ui;

import android.view.KeyEvent;
import android.view.View;

import me.relex.circleindicator.CircleIndicator;

/**
 * Kind 0 stores the page on MainActivity; other kinds drive the dot animations of a
 * CircleIndicator.
 */
public final class CircleIndicatorListener implements h2.e_2 {
   public final int kind;
   public final KeyEvent.Callback target;

   public CircleIndicatorListener(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private final void noopIndex(int position) {
   }

   private final void noopIndexIndicator(int position) {
   }

   private final void noopScrollOffset(int position, float offset) {
   }

   private final void noopScrollOffsetIndicator(int position, float offset) {
   }

   /**
    * Only b reacts to page events; a and c do nothing.
    */
   @Override
   public final void a(int position) {
   }

   @Override
   public final void b(int position) {
      switch (kind) {
      case 0:
         ((MainActivity) this.target).currentPage = position;
         break;
      default: {
         CircleIndicator indicator = (CircleIndicator) this.target;
         // Skips the work when there is no adapter, there are zero pages, or the position is
         // already selected.
         if (indicator.u.getAdapter() != null && indicator.u.getAdapter().getCount() > 0 && indicator.t != position) {
            // Running animators are finished before retargeting, so no dot is left mid-animation.
            if (indicator.q.isRunning()) {
               indicator.q.end();
               indicator.q.cancel();
            }
            if (indicator.p.isRunning()) {
               indicator.p.end();
               indicator.p.cancel();
            }
            // Animate the previously selected dot out, then the new one in.
            int previous = indicator.t;
            // A negative previous index means no dot was selected yet.
            if (previous >= 0) {
               View previousChild = indicator.getChildAt(previous);
               if (previousChild != null) {
                  previousChild.setBackgroundResource(indicator.o);
                  indicator.q.setTarget(previousChild);
                  indicator.q.start();
               }
            }
            View selectedChild = indicator.getChildAt(position);
            if (selectedChild != null) {
               selectedChild.setBackgroundResource(indicator.n);
               indicator.p.setTarget(selectedChild);
               indicator.p.start();
            }
            // Recorded even when no child exists at this position.
            indicator.t = position;
         }
      }
      }
   }

   @Override
   public final void c(int position, float offset) {
   }
}
