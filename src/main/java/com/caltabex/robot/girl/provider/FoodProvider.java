/*
 * Binds a food reply to item_robot_food: the reply text goes to tv_text, then addFood inflates one
 * item_robot_food_detail view per list entry into llFood. The robot avatar is set last, and a tap
 * on it posts EVENT_ROBOT_HELPE through EventUtils.
 */
package com.caltabex.robot.girl.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.FoodBean;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.item.FoodItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.glide.GlideLoader;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FoodProvider extends ItemViewProvider<FoodItem>
{


    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FoodItem item)
    {
        holder.setText(R.id.tv_text, item.bean.text);

        // The container gets one inflated detail view per list entry; a recycled row drops the
        // views of the item it showed before.
        LinearLayout linearLayout = holder.getView(R.id.llFood);
        linearLayout.removeAllViews();

        addFood(linearLayout, item);

        CircleImageView civHead = holder.getView(R.id.iv_head);
        civHead.setImageResource(RobotManager.getRobot().head);
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.postDefult(EventType.EVENT_ROBOT_HELPE);
            }
        });

    }

    private void addFood(LinearLayout linearLayout, FoodItem item)
    {
        // A null or empty list leaves llFood with no children, so only the reply text is shown.
        if (item.bean.list != null && !item.bean.list.isEmpty())
        {
            for (FoodBean.ListBean bean : item.bean.list)
            {

                // Detail views are inflated anew on every bind rather than kept, so the work grows
                // with the list length each time the row is bound.
                View view = UIUtils.inflate(R.layout.item_robot_food_detail);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvInfo = (TextView) view.findViewById(R.id.tv_detail);
                TextView tvUrl = (TextView) view.findViewById(R.id.tv_url);

                // An empty or null icon hides the picture instead of loading it.
                if (TextUtils.isEmpty(bean.icon))
                {
                    ViewTools.GONE(ivPic);
                } else
                {
                    ViewTools.VISIBLE(ivPic);
                    GlideLoader.into(ivPic, bean.icon);
                }
                // name, info and detailurl go to tv_name, tv_detail and tv_url of this detail
                // view.
                ViewTools.setText(tvName, bean.name);
                ViewTools.setText(tvInfo, bean.info);
                ViewTools.setText(tvUrl, bean.detailurl);

                // Views are appended in list order, so the first entry comes first in the
                // container.
                linearLayout.addView(view);
            }
        }
    }


    @Override
    protected int getItemLayoutId()
    {
        return R.layout.item_robot_food;
    }
}
