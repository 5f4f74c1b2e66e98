/*
 * Binds a plain robot text reply to item_robot_text: the bean's text goes to tv_text, and the
 * avatar shows the current robot's head, with a tap posting EVENT_ROBOT_HELPE through EventUtils.
 */
package com.caltabex.robot.girl.provider;

import android.support.annotation.NonNull;
import android.view.View;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.item.TextItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.utils.EventUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TextProvider extends ItemViewProvider<TextItem>
{

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TextItem item)
    {
        holder.setText(R.id.tv_text, item.bean.text);


        CircleImageView civHead = holder.getView(R.id.iv_head);
        // The head is read from RobotManager on every bind, so recycled rows follow the current
        // robot.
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
        return R.layout.item_robot_text;
    }
}
