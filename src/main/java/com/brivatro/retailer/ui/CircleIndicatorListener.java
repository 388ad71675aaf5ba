package com.brivatro.retailer.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Kind 0 stores the page on MainActivity.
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
      }
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }
}
