/*
 * Loads an image url into an ImageView with Glide, bound to the given context.
 */
package com.mitevex.train.sdjt.uitl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void loadImageView(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
