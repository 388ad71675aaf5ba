/*
 * Supplies one of two FAB animations for a MainActivity; loadAnimation builds a new Animation on
 * every get call.
 */
package com.brivatro.retailer.ui;

import android.view.animation.AnimationUtils;

import app.function.Provider;
import com.bds.retailer.R;

public final class AnimationProvider implements Provider {
   public final int kind;
   public final MainActivity activity;

   public AnimationProvider(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object get() {
      // Kind 0 gives the from-bottom animation, and every other kind gives the to-bottom one.
      switch (kind) {
      case 0:
         return AnimationUtils.loadAnimation(this.activity, R.anim.from_bottom_fab);
      default:
         return AnimationUtils.loadAnimation(this.activity, R.anim.to_bottom_fab);
      }
   }
}
