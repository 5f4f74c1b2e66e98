/*
 * Binds a PicItem row in a multi-type list. The image view is sized to one third of the screen
 * width, its height follows the item's w and h ratio, and the file is decoded with a sample size
 * that brings it close to that width.
 */
package com.caltabex.robot.girl.provider;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.item.PicItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;

/**
 * A picture the robot took: the file shown at its own aspect ratio, a third of the list wide.
 */
public class PicProvider extends ItemViewProvider<PicItem> {

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull PicItem item) {
        ImageView ivPic = holder.getImageView(R.id.iv_pic);
        int width = ivPic.getResources().getDisplayMetrics().widthPixels / 3;
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        params.width = width;
        // Example: a 1080 px wide screen gives width 360, and a 1200 by 900 item then gets height
        // 360*900/1200 = 270. A w of 0 or less falls back to a square.
        params.height = item.w > 0 ? width * item.h / item.w : width;
        ivPic.setLayoutParams(params);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division: 1200/360 = 3 decodes the bitmap at reduced size, while images narrower
        // than the view keep a sample size of 1.
        options.inSampleSize = Math.max(1, item.w / width);
        ivPic.setImageBitmap(item.file == null ? null : BitmapFactory.decodeFile(item.file.getAbsolutePath(), options));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_robot_pic;
    }
}
