/*
 * Reads stored conversation records, pairs each person utterance with the robot reply that follows
 * it, and uploads the pairs as JSON in chunks of up to SIZE entries. onStartCommand loads the
 * records and stops the service at once when there are none. handleCommunication builds the pairs
 * and the chunks. upload sends the chunks one at a time, each send started from the previous one's
 * callback, so at most one request is in flight.
 */
package com.caltabex.robot.girl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.caltabex.robot.girl.bean.robot.RobotCommunication;
import com.caltabex.robot.girl.helper.CommunicationHelper;
import com.caltabex.robot.girl.http.DataManager;
import com.caltabex.robot.girl.http.OnLoadListener;
import com.fast.library.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: UploadCommunicationService
 * @Description: 上传到服务器
 */
public class UploadCommunicationService extends Service {

    /**
     * Maximum number of pairs in one uploaded JSON array.
     */
    private static final int SIZE = 50;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One uploaded pair: what the person said and the robot's answer, serialized by Gson under
     * these field names.
     */
    private class Communication {
        public String keyword;
        public String content;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<RobotCommunication> list = CommunicationHelper.getCommunication();
        if (list == null || list.isEmpty()) {
            CommunicationHelper.log("查询数据为空！");
            stopSelf();
        } else {
            CommunicationHelper.log("查询到数据" + list.size() + "条");
            handleCommunication(list);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void handleCommunication(List<RobotCommunication> list) {

        ArrayList<Communication> communications = new ArrayList<>();
        // Pending pair awaiting its robot reply. A person entry replaces any pending pair, a robot
        // entry with nothing pending is skipped, and a trailing person entry with no reply is
        // dropped.
        Communication saveCommun = null;
        for (int i = 0; i < list.size(); i++) {
            RobotCommunication communication = list.get(i);
            if (communication.role == RobotCommunication.PERSON) {
                saveCommun = new Communication();
                saveCommun.keyword = communication.keyword;
            } else if (communication.role == RobotCommunication.ROBOT) {
                if (saveCommun != null) {
                    saveCommun.content = communication.content;
                    communications.add(saveCommun);
                }
                saveCommun = null;
            }
        }

        // Chunks are cut at every multiple of SIZE and at the end. With 120 pairs, indexes 0–49,
        // 50–99 and 100–119 become three JSON strings. A single pair closes its chunk in the first
        // branch, because i + 1 already equals the size.
        if (!communications.isEmpty()) {

            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<Communication> communicationArrayList = null;
            for (int i = 0; i < communications.size(); i++) {
                if (i % SIZE == 0) {
                    if (communicationArrayList == null) {
                        communicationArrayList = new ArrayList<>();
                        communicationArrayList.add(communications.get(i));
                        int temp = i + 1;
                        if (temp == communications.size()) {
                            arrayList.add(GsonUtils.toJson(communicationArrayList));
                            communicationArrayList = null;
                        }
                    }
                } else {
                    if (communicationArrayList != null) {
                        communicationArrayList.add(communications.get(i));

                        int temp = i + 1;
                        if (temp == communications.size() || (temp) % SIZE == 0) {
                            arrayList.add(GsonUtils.toJson(communicationArrayList));
                            communicationArrayList = null;
                        }
                    }
                }
            }

            upload(arrayList);
        } else {
            stopSelf();
        }
    }

    /**
     * Takes the first remaining chunk off the shared list; the list shrinks on every call, which
     * is what ends the chain in onFinish.
     */
    private void upload(final ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) return;
        final String content = arrayList.remove(0);
        DataManager.uploadRecord(content, new OnLoadListener<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                CommunicationHelper.log("上传成功：" + content);
            }

            @Override
            public void onFinish() {
                // Runs after both success and error: uploads the next chunk, and ends the
                // service once the last one completes.
                if (arrayList.isEmpty()) stopSelf(); else upload(arrayList);
            }

            @Override
            public void onError(String msg) {
                CommunicationHelper.log("上传失败：" + content);
            }
        });
    }


}
