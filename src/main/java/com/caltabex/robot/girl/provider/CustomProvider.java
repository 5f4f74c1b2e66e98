/*
 * Binds a robot reply that carries media rows to the item_robot_custom row: convert clears the
 * shared sb buffer and imgUrl, addImage fills both from the item's rows, and convert then reads
 * them back to set the label text and to show or hide the picture. The avatar shows the current
 * robot's head.
 */
package com.caltabex.robot.girl.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.item.CustomItem;
import com.caltabex.robot.girl.item.ItemType;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.glide.GlideLoader;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomProvider extends ItemViewProvider<CustomItem>
{

    /**
     * One builder per provider instance, reused for every row bound; convert empties it first so
     * labels from the previous row do not carry over.
     */
    private StringBuilder sb = new StringBuilder();
    private String imgUrl;

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CustomItem item)
    {
        if (!StringUtils.isEmpty(sb.toString()))
        {
            sb.delete(0, sb.toString().length());
        }
        // Reset so a row with no image rows hides the picture instead of showing the last bound
        // item's image.
        imgUrl = null;
        addImage(item);

        holder.setText(R.id.tv_text, sb.toString());

        ImageView ivPic = holder.getImageView(R.id.iv_pic);

        if (StringUtils.isNotEmpty(imgUrl))
        {
            ViewTools.VISIBLE(ivPic);
            GlideLoader.into(ivPic, imgUrl);
        } else
        {
            ViewTools.GONE(ivPic);
        }

        CircleImageView civHead = holder.getView(R.id.iv_head);
        civHead.setImageResource(RobotManager.getRobot().head);
        // A tap posts EVENT_ROBOT_HELPE through EventUtils, leaving the reaction to its
        // subscribers.
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.postDefult(EventType.EVENT_ROBOT_HELPE);
            }
        });
    }

    /**
     * Appends one label per mp3, image or video row, in row order with no separator; rows of any
     * other type add nothing.
     */
    private void addImage(CustomItem item)
    {
        // With number 0 or below the rows are never read, so the text stays empty and the picture
        // is hidden.
        if (item.bean.number > 0)
        {
            for (CustomBean.RowsBean bean : item.bean.rows)
            {
                if (StringUtils.isEquals(bean.type, ItemType.TYPE_MP3))
                {
                    sb.append("音乐");
                } else if (StringUtils.isEquals(bean.type, ItemType.TYPE_IMAGE))
                {
                    sb.append("图片");
                    // If several image rows exist, the last one's url is the one shown.
                    imgUrl = bean.url;
                } else if (StringUtils.isEquals(bean.type, ItemType.TYPE_VIDEO))
                {
                    sb.append("视频");
                }
            }
        }
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.item_robot_custom;
    }
}
