/*
 * Opens a full-size preview of a customer document when its thumbnail is tapped. The mode decides
 * which CustomerEmiDetail field must hold a non-empty value, and that field only gates the action.
 * The picture shown is the drawable already in the ImageView, drawn into a Bitmap and passed to
 * the fragment's showImagePreview. If a check fails, the tap does nothing and shows no message.
 */
package com.brivatro.retailer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableKt;

import com.brivatro.retailer.data.model.CustomerEmiDetail;

public final class DocumentPreviewClickListener implements View.OnClickListener {
    /**
     * 0 is the selfie, 1 and 2 the customer_adhaar front and back, 3 and 4 the PAN front and back,
     * and any other value the bank passbook.
     */
    public final int mode;
    /**
     * May be null, and then every branch skips the preview.
     */
    public final CustomerEmiDetail detail;
    /**
     * The thumbnail whose current drawable becomes the preview. A tap before an image is set on it
     * does nothing.
     */
    public final ImageView imageView;
    public final DeviceDetailsFragment fragment;

    public DocumentPreviewClickListener(CustomerEmiDetail customerEmiDetail, ImageView imageView, DeviceDetailsFragment deviceDetailsFragment, int mode) {
        this.mode = mode;
        this.detail = customerEmiDetail;
        this.imageView = imageView;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {

            case 0:                                                                                     // *** SELFIE IMAGE PREVIEW###
                CustomerEmiDetail data = this.detail;
                // Every check must pass or the tap does nothing. The detail must be present, the
                // field non-empty, the ImageView must hold a drawable, and the drawable must give a
                // bitmap.
                if (data != null) {
                    String selfie = data.getCustomer_selfi();
                    // The ternary turns "" into null, so one null test rejects both null and empty
                    // values. For example, an empty customer_selfi gives no preview even if the
                    // ImageView shows a placeholder.
                    if (selfie != null && (selfie = ((selfie.length() > 0) ? selfie : null)) != null) {
                        Drawable drawable = this.imageView.getDrawable();
                        if (drawable != null) {
                            // The bitmap is drawn at the drawable's intrinsic size, so the preview
                            // size comes from the loaded image and not from the ImageView's
                            // on-screen bounds.
                            Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                            if (bitmap != null) {
                                this.fragment.showImagePreview(bitmap);

                            }
                        }
                    }
                }
                break;
            case 1:
                CustomerEmiDetail data1 = this.detail;                                                  // *** AADHAR FRONT IMAGE PREVIEW###
                if (data1 != null) {
                    String AdhaarFront = data1.getCustomer_adhaar_front();
                    // Same gate as the selfie case, this time on the customer_adhaar_front field.
                    if (AdhaarFront != null && (AdhaarFront = ((AdhaarFront.length() > 0) ? AdhaarFront : null)) != null) {
                        Drawable drawable1 = this.imageView.getDrawable();
                        if (drawable1 != null) {
                            Bitmap bitmap1 = DrawableKt.toBitmap(drawable1, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight(), null);
                            if (bitmap1 != null) {
                                this.fragment.showImagePreview(bitmap1);

                            }
                        }
                    }
                }
                break;
            case 2:                                                                               // *** AADHAR BACK IMAGE PREVIEW###
                CustomerEmiDetail data15 = this.detail;
                if (data15 != null) {
                    String customer_adhaar_back = data15.getCustomer_adhaar_back();
                    // Same gate on customer_adhaar_back.
                    if (customer_adhaar_back != null && (customer_adhaar_back = ((customer_adhaar_back.length() > 0) ? customer_adhaar_back : null)) != null) {
                        Drawable drawable15 = this.imageView.getDrawable();
                        if (drawable15 != null) {
                            Bitmap bitmap15 = DrawableKt.toBitmap(drawable15, drawable15.getIntrinsicWidth(), drawable15.getIntrinsicHeight(), null);
                            if (bitmap15 != null) {
                                this.fragment.showImagePreview(bitmap15);
                                // This inner break leaves the switch just as the outer break does.
                                // The outer one handles the path where any check failed.
                                break;
                            }
                        }
                    }
                }
                break;
            case 3:                                                                       // *** PAN FRONT IMAGE PREVIEW###
                CustomerEmiDetail data2 = this.detail;
                if (data2 != null) {
                    String customer_pan_front = data2.getCustomer_pan_front();
                    // Same gate on customer_pan_front. The string is not used after this test.
                    if (customer_pan_front != null && (customer_pan_front = ((customer_pan_front.length() > 0) ? customer_pan_front : null)) != null) {
                        Drawable drawable3 = this.imageView.getDrawable();
                        if (drawable3 != null) {
                            Bitmap bitmap3 = DrawableKt.toBitmap(drawable3, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight(), null);
                            if (bitmap3 != null) {
                                this.fragment.showImagePreview(bitmap3);

                            }
                        }
                    }
                }
                break;
            case 4:                                                                       // *** PAN BACK IMAGE PREVIEW###
                CustomerEmiDetail data3 = this.detail;
                if (data3 != null) {
                    String customer_pan_back = data3.getCustomer_pan_back();
                    // Same gate on customer_pan_back.
                    if (customer_pan_back != null && (customer_pan_back = ((customer_pan_back.length() > 0) ? customer_pan_back : null)) != null) {
                        Drawable drawable4 = this.imageView.getDrawable();
                        if (drawable4 != null) {
                            Bitmap bitmap4 = DrawableKt.toBitmap(drawable4, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight(), null);
                            if (bitmap4 != null) {
                                this.fragment.showImagePreview(bitmap4);
                                // Leaves the switch once the preview has been requested, the same
                                // exit as the break after the if chain.
                                break;
                            }
                        }
                    }
                }
                break;
            default:                                                                         // *** BANK PASSBOOK IMAGE PREVIEW###
                CustomerEmiDetail data4 = this.detail;
                if (data4 != null) {
                    String customer_bank_passbook_image = data4.getCustomer_bank_passbook_image();
                    // The default branch, so mode 5 and any unlisted value check
                    // customer_bank_passbook_image.
                    if (customer_bank_passbook_image != null && (customer_bank_passbook_image = ((customer_bank_passbook_image.length() > 0) ? customer_bank_passbook_image : null)) != null) {
                        Drawable drawable5 = this.imageView.getDrawable();
                        if (drawable5 != null) {
                            Bitmap bitmap5 = DrawableKt.toBitmap(drawable5, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight(), null);
                            if (bitmap5 != null) {
                                // The passbook preview goes through the same showImagePreview call
                                // as every other document.
                                this.fragment.showImagePreview(bitmap5);

                            }
                        }
                    }
                }
                break;
        }
    }
}
