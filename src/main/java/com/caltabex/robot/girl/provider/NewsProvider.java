/*
 * Binds a news reply to item_robot_news: the reply text goes to tv_text, then addNews inflates one
 * item_robot_news_detail view per list entry into llNews. The robot avatar is set last, and a tap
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
import com.caltabex.robot.girl.bean.NewsBean;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RobotManager;
import com.caltabex.robot.girl.item.NewsItem;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.glide.GlideLoader;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.EventUtils;
import com.fast.library.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsProvider extends ItemViewProvider<NewsItem> {

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NewsItem item) {

        holder.setText(R.id.tv_text, item.bean.text);

        // Detail views are added to llNews, emptied first, as a recycled row still holds the views
        // of the item it showed before.
        LinearLayout linearLayout = holder.getView(R.id.llNews);
        linearLayout.removeAllViews();

        addNews(linearLayout, item);

        CircleImageView civHead = holder.getView(R.id.iv_head);
        civHead.setImageResource(RobotManager.getRobot().head);
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.postDefult(EventType.EVENT_ROBOT_HELPE);
            }
        });
    }

    private void addNews(LinearLayout linearLayout, NewsItem item) {
        // A null or empty list leaves llNews with no children, so only the reply text is shown.
        if (item.bean.list != null && !item.bean.list.isEmpty()) {
            for (NewsBean.ListBean bean : item.bean.list) {
                // A new detail view is inflated for each entry on every bind; none are reused.
                View view = UIUtils.inflate(R.layout.item_robot_news_detail);

                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tvSource = (TextView) view.findViewById(R.id.tv_source);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_main_title_text);
                TextView tvUrl = (TextView) view.findViewById(R.id.tv_url);

                // An empty or null icon hides the picture instead of loading it.
                if (TextUtils.isEmpty(bean.icon)) {
                    ViewTools.GONE(ivPic);
                } else {
                    ViewTools.VISIBLE(ivPic);
                    GlideLoader.into(ivPic, bean.icon);
                }
                // source, article and detailurl go to tv_source, tv_main_title_text and tv_url.
                ViewTools.setText(tvSource, bean.source);
                ViewTools.setText(tvTitle, bean.article);
                ViewTools.setText(tvUrl, bean.detailurl);

                // Entries are appended in list order, so the first news entry comes first.
                linearLayout.addView(view);

            }
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_robot_news;
    }
}
