/*
 * Binds a line the user spoke, held in RobotItem.speak, to item_robot_my beside the user's own
 * avatar; a tap on the avatar posts EVENT_USER_CENTER.
 */
package com.caltabex.robot.girl.provider;

import android.support.annotation.NonNull;
import android.view.View;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.UserHelper;
import com.caltabex.robot.girl.item.RobotItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.glide.GlideLoader;
import com.fast.library.utils.EventUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProvider extends ItemViewProvider<RobotItem>
{

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull RobotItem robotItem)
    {
        holder.setText(R.id.tv_text, robotItem.speak);

        CircleImageView civHead = holder.getView(R.id.iv_my_head);

        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.postDefult(EventType.EVENT_USER_CENTER);
            }
        });
        // When logged in, the saved avatar url is loaded with def_my_head passed as both fallback
        // drawables; otherwise def_my_head is shown directly.
        if (UserHelper.isLogin()){
            GlideLoader.into(civHead, UserHelper.readUser().avatar,R.drawable.def_my_head,R.drawable.def_my_head);
        }else {
            GlideLoader.into(civHead, R.drawable.def_my_head);
        }
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.item_robot_my;
    }
}
