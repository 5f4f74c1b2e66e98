/*
 * Uploads an image file to one of two recognition paths and turns the reply into a sentence for
 * the listener. Both public methods go through recognize, which reuses DataManager's url, call,
 * Reply and GSON, so the listener gets the same start, success or error, and finish sequence as
 * other requests.
 */
package com.caltabex.robot.girl.http;

import com.caltabex.robot.girl.bean.AnalyzeBean;
import com.fast.library.HttpUtils;
import com.fast.library.http.RequestParams;

import java.io.File;

/**
 * 图像识别：上传图片，回调要说的话
 */
public class FaceDataManager {

    public static void humanBodyRecognition(File file, OnLoadListener<String> listener) {
        recognize("recognize/body", file, listener);
    }

    public static void faceObjectRecognition(File file, OnLoadListener<String> listener) {
        recognize("recognize/object", file, listener);
    }

    private static void recognize(String path, File file, OnLoadListener<String> listener) {
        HttpUtils.post(DataManager.url(path), new RequestParams().put("image", file), DataManager.call(listener, new DataManager.Reply<String>() {
            @Override
            public String parse(String body) throws Exception {
                AnalyzeBean bean = DataManager.GSON.fromJson(body, AnalyzeBean.class);
                StringBuilder tags = new StringBuilder();
                // Only the first scene's tag values are used, joined with the enumeration comma; a
                // missing result or an empty scene list leaves the text empty.
                if (bean.result != null && bean.result.scene != null && !bean.result.scene.isEmpty()) {
                    for (AnalyzeBean.ResultBean.SceneBean.AttributeBean.TagBean tag : bean.result.scene.get(0).attribute.tag) {
                        tags.append(tags.length() > 0 ? "、" : "").append(tag.value);
                    }
                }
                // Empty text, including the case of an empty tag list, fails with this message
                // instead of returning a sentence with no tags.
                if (tags.length() == 0) throw new Exception("识别失败");
                // Example: tags red and blue on a 640 by 480 image give 图片宽640高480，主要颜色是red、blue.
                return "图片宽" + bean.img_width + "高" + bean.img_height + "，主要颜色是" + tags;
            }
        }));
    }
}
