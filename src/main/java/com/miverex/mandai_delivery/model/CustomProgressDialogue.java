/*
 * Builds a dialog centered horizontally whose content is the custom_progress layout. Glide loads
 * one of five animation drawables into its GifImageView, picked by get_Random. A value outside 0
 * to 4 leaves the image view with no animation loaded.
 */
package com.miverex.mandai_delivery.model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.miverex.mandai_delivery.R;

import pl.droidsonroids.gif.GifImageView;

public class CustomProgressDialogue extends Dialog {

    public CustomProgressDialogue(Context context, int get_Random) {
        super(context);

        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);

        setTitle(null);
        // Back presses cannot dismiss it, so the caller has to call dismiss.
        setCancelable(false);
        setOnCancelListener(null);

        // Retrieving the inflater and setting the xml resource
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent because setContentView attaches it to the dialog's
        // own container.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.custom_progress, null);
        GifImageView loader = view.findViewById(R.id.img);
        // pick one of five loading animations
        if (get_Random == 0) {
            Glide.with(context).load(R.drawable.animation_1).into(loader);
        } else if (get_Random == 1) {
            Glide.with(context).load(R.drawable.animation_2).into(loader);
        } else if (get_Random == 2) {
            Glide.with(context).load(R.drawable.animation_3).into(loader);
        } else if (get_Random == 3) {
            Glide.with(context).load(R.drawable.animation_4).into(loader);
        } else if (get_Random == 4) {
            Glide.with(context).load(R.drawable.animation_5).into(loader);
        }

        setContentView(view);
    }
}
