package com.brivatro.retailer.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Kind 0 stores the page on MainActivity; other kinds drive the dot animations of a
 * CircleIndicator.
 */
public final class CircleIndicatorListener implements ViewPager.OnPageChangeListener {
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
    * Only onPageSelected reacts to page events.
    */
   @Override
   public final void onPageScrollStateChanged(int position) {
   }

   @Override
   public final void onPageSelected(int position) {
      switch (kind) {
      case 0:
         ((MainActivity) this.target).currentPage = position;
         break;
      default: {
         CircleIndicator indicator = (CircleIndicator) this.target;
         // The previously selected dot is animated out and the new one in; the indicator skips
         // a position that is already selected.
         indicator.animatePageSelected(position);
      }
      }
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }
}
