package com.brivatro.retailer.ui;

/** An action that PostTask hands to a Handler to run on its thread. */
public interface DeferredUiAction extends Runnable {
}
