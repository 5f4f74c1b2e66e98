/*
 * Binds a robot url reply to item_robot_url; only the bean's text field is shown, in tv_text. The
 * avatar is the current robot's head, and a tap on it posts EVENT_ROBOT_HELPE through EventUtils.
 */
package com.caltabex.robot.girl.provider;

import android.support.annotation.NonNull;
import android.view.View;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.item.UrlItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.utils.EventUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UrlProvider extends ItemViewProvider<UrlItem>
{

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull UrlItem item)
    {
        holder.setText(R.id.tv_text, item.bean.text);

        CircleImageView civHead = holder.getView(R.id.iv_head);
        // Read from RobotManager on each bind, so a recycled row shows the current robot's head.
        civHead.setImageResource(RobotManager.getRobot().head);
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.postDefult(EventType.EVENT_ROBOT_HELPE);
            }
        });
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.item_robot_url;
    }
}
