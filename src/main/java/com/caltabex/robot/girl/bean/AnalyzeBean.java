/*
 * Holds a parsed image analysis result: the image's id and size, plus a list of scenes, each with
 * scored tags and a position type. Each nested class only carries fields named after the JSON keys
 * in the sample, with no logic.
 */
package com.caltabex.robot.girl.bean;

import java.util.List;

public class AnalyzeBean {


    /**
     * result : {"scene":[{"attribute":{"tag":[{"value":"集合","confidence":64.18},{"value":"活动","confidence":46.21},{"value":"一群","confidence":38.77},{"value":"合影","confidence":32.45},{"value":"休闲","confidence":25.72}]},"position":{"type":"复数"}}]}
     * img_width : 960
     * img_id : http://zhaopin.baidu.com/quadc
     * img_height : 720
     */

    public ResultBean result;
    public int img_width;
    public String img_id;
    public int img_height;

    public static class ResultBean {
        public List<SceneBean> scene;

        public static class SceneBean {
            /**
             * attribute : {"tag":[{"value":"集合","confidence":64.18},{"value":"活动","confidence":46.21},{"value":"一群","confidence":38.77},{"value":"合影","confidence":32.45},{"value":"休闲","confidence":25.72}]}
             * position : {"type":"复数"}
             */

            public AttributeBean attribute;
            public PositionBean position;

            public static class AttributeBean {
                public List<TagBean> tag;

                public static class TagBean {
                    /**
                     * value : 集合
                     * confidence : 64.18
                     */

                    public String value;
                    /**
                     * A score with two decimals in the sample, such as 64.18; the sample lists
                     * tags from highest to lowest score, but nothing here sorts them.
                     */
                    public double confidence;
                }
            }

            public static class PositionBean {
                /**
                 * type : 复数
                 */

                public String type;
            }
        }
    }
}
