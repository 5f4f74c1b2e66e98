/*
 * Holds the chat list as a multi-type adapter. The constructor gives the RecyclerView a vertical
 * LinearLayoutManager and maps each item class to the provider that draws it. The public methods
 * wrap a bean or raw values in the matching item and add it; only mySpeakText, robotSpeakText and
 * addPic then scroll to the bottom. clean empties the data and redraws.
 */
package com.caltabex.robot.girl.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.bean.FoodBean;
import com.caltabex.robot.girl.bean.NewsBean;
import com.caltabex.robot.girl.bean.TextBean;
import com.caltabex.robot.girl.bean.UrlBean;
import com.caltabex.robot.girl.item.CustomItem;
import com.caltabex.robot.girl.item.FoodItem;
import com.caltabex.robot.girl.item.NewsItem;
import com.caltabex.robot.girl.item.PicItem;
import com.caltabex.robot.girl.item.RobotItem;
import com.caltabex.robot.girl.item.TextItem;
import com.caltabex.robot.girl.item.UrlItem;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter;

import java.io.File;

public class SpeakAdapter extends MultiTypeAdapter
{

    /**
     * Kept so toBottom can scroll the list after an add.
     */
    private RecyclerView mRecyclerView;

    public SpeakAdapter(RecyclerView recyclerView)
    {
        // Starts from an empty Items list that every add appends to.
        super(new Items());

        this.mRecyclerView = recyclerView;

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Each item class maps to one provider; RobotItem is drawn by MyProvider as the user's own
        // line.
        register(CustomItem.class, new CustomProvider());
        register(FoodItem.class, new FoodProvider());
        register(NewsItem.class, new NewsProvider());
        register(UrlItem.class, new UrlProvider());
        register(TextItem.class, new TextProvider());
        register(RobotItem.class, new MyProvider());
        register(PicItem.class, new PicProvider());

    }

    /**
     * Called right after add, so the new item is the last one.
     */
    private void toBottom()
    {
        if (mRecyclerView != null)
        {
            // With 5 items this scrolls to index 4.
            mRecyclerView.smoothScrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * 机器人以音乐或视频形式的答复
     *
     * @param bean
     */
    public void custom(CustomBean bean)
    {
        // A bean with neither an mp3 nor a video row is dropped; nothing is added and the list
        // does not scroll.
        if (CustomBean.getMp3(bean) != null || CustomBean.getVideo(bean) != null)
        {
            CustomItem item = new CustomItem(bean);
            add(item);
        }
    }

    /**
     * Empty or null text is still added here, unlike in robotSpeakText.
     */
    public void mySpeakText(String speak)
    {
        RobotItem item = new RobotItem();
        item.speak = speak;
        add(item);
        toBottom();
    }

    /**
     * 机器人的文字答复
     *
     * @param text
     */
    public void robotSpeakText(String text)
    {
        // Null or empty replies add no row and do not scroll.
        if (!TextUtils.isEmpty(text))
        {
            TextBean bean = new TextBean();
            bean.text = text;
            TextItem item = new TextItem(bean);
            add(item);
            toBottom();
        }
    }

    /**
     * Width, height, file and camera id are stored on the item for its provider to draw from.
     */
    public void addPic(int w, int h, File file, int cameraId)
    {
        PicItem item = new PicItem();
        item.file = file;
        item.cameraId = cameraId;
        item.w = w;
        item.h = h;
        add(item);
        toBottom();
    }

    /**
     * 机器人以Url形式的答复
     *
     * @param bean
     */
    public void url(UrlBean bean)
    {
        UrlItem item = new UrlItem(bean);
        add(item);
    }

    /**
     * 机器人以news形式的答复
     *
     * @param newsBean
     */
    public void news(NewsBean newsBean)
    {
        NewsItem item = new NewsItem(newsBean);
        add(item);
    }

    /**
     * 机器人以food形式的答复
     *
     * @param foodBean
     */
    public void food(FoodBean foodBean)
    {
        FoodItem item = new FoodItem(foodBean);
        add(item);
    }

    public void clean()
    {
        // Clears the backing list in place, then redraws every row at once.
        getData().clear();
        notifyDataSetChanged();
    }
}
