/*
 * Image-loading listener that fades an image in over 500 ms the first time its URI finishes
 * loading. Displayed URIs are kept in a static synchronized list shared by all instances, so later
 * loads of the same URI appear without animation.
 */
package com.mitevex.train.sdjt.player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PolyvAnimateFirstDisplayListener extends SimpleImageLoadingListener{

	public static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	boolean cacheFound = false;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The view is cast to ImageView, so this listener suits only ImageView targets; a null
			// bitmap skips the fade, and its URI is not recorded.
			ImageView imageView = (ImageView) view;
			// 仅首次显示时淡入
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
