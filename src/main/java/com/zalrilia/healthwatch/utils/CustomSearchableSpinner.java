/*
 * Subclass of a searchable spinner that filters its touch handling through a static flag: one
 * ACTION_UP is passed to the base class and sets the flag, and later touches are consumed without
 * reaching the base class. The flag is cleared by the next ACTION_UP or by a reset posted 500 ms
 * after any consumed event.
 */
package com.zalrilia.healthwatch.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

@SuppressLint("ParcelCreator")
public class CustomSearchableSpinner extends SearchableSpinner implements Parcelable {

    /**
     * Static, so one flag is shared by every instance, and a set flag blocks the hand-off on all
     * spinners until it is cleared.
     */
    public static boolean isSpinnerDialogOpen;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The first ACTION_UP with the flag clear is handed on; a second ACTION_UP while it is
            // set only clears it and is consumed.
            if (!isSpinnerDialogOpen) {
                isSpinnerDialogOpen = true;
                // Returns before the delayed reset below is scheduled, so the flag stays true
                // until a later event clears it.
                return super.onTouch(v, event);
            } else {
                isSpinnerDialogOpen = false;
            }
        }
        // Reset the flag shortly after so the next touch can open the dialog again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSpinnerDialogOpen = false;
            }
        }, 500);
        // Every event except the handed-on ACTION_UP ends here as consumed, including DOWN and
        // MOVE events.
        return true;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
