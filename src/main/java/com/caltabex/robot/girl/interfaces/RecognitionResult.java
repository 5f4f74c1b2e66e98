package com.caltabex.robot.girl.interfaces;

/**
 * Results of custom, object and face recognition, plus error and app-exit signals.
 */
public interface RecognitionResult {
    /**
     * @param result 自定义结果
     */
    void identifyWords(String result);

    /**
     * @param result 物体名称
     */
    void objectRecognition(String result);

    /**
     * @param result 人脸年龄和性别
     */
    void faceRecognition(String result);

    /**
     * @param result 识别错误回调
     */
    void recognitionError(String result);

    /**
     * 退出应用
     */
    void exitApp();

}
