// Stand-in for FastLib's GlideLoader: loads images into views through Glide 3 (no crossfade, so CircleImageView shows them).
package com.fast.library.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    public static void into(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).dontAnimate().into(view);
    }

    public static void into(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).dontAnimate().into(view);
    }

    public static void into(ImageView view, String url, int placeholderId, int errorId) {
        Glide.with(view.getContext()).load(url).placeholder(placeholderId).error(errorId).dontAnimate().into(view);
    }
}
