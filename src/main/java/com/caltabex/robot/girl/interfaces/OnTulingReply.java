/*
 * Receives a chat reply sorted by kind: one callback per reply bean type (text, link, food, news,
 * custom), plus a parameterless errorReply.
 */
package com.caltabex.robot.girl.interfaces;

import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.bean.FoodBean;
import com.caltabex.robot.girl.bean.NewsBean;
import com.caltabex.robot.girl.bean.TextBean;
import com.caltabex.robot.girl.bean.UrlBean;

public interface OnTulingReply {
    void onText(TextBean bean);
    void onUrl(UrlBean bean);
    void onFood(FoodBean bean);
    void onNews(NewsBean bean);
    void onCustom(CustomBean bean);
    void errorReply();
}
