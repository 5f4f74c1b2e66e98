/*
 * Keeps a log of the conversation between a person and the robot in a database table and hands it
 * back in batches. person and robot each insert one non-empty message through the DAO.
 * getCommunication copies every stored row into a new list and then empties the table, so each
 * message is returned by at most one call.
 */
package com.caltabex.robot.girl.helper;

import com.caltabex.robot.girl.bean.robot.RobotCommunication;
import com.caltabex.robot.girl.helper.dao.CommunicationDao;
import com.fast.library.FastFrame;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunicationHelper {

    public static String TAG = "CommunicationHelper";

    /**
     * Set while getCommunication reads and clears the table. The three methods are synchronized,
     * so a message from another thread waits for the clear instead of being erased by it.
     */
    public static boolean isLock = false;

    private static CommunicationDao mDao = new CommunicationDao(FastFrame.getApplication());

    public static synchronized List<RobotCommunication> getCommunication() {

        if (isLock) {
            return null;
        }

        isLock = true;

        // Stays null when the table has no rows, so callers get null rather than an empty list
        // when there is nothing to return.
        List<RobotCommunication> robotCommunications = null;
        List<RobotCommunication> list = mDao.queryForAll();

        if (list != null && !list.isEmpty()) {
            robotCommunications = new ArrayList<>(list.size());
            for (RobotCommunication robot : list) {
                // Each row is rebuilt from role, keyword and content only, so the returned list
                // holds new objects rather than the DAO's own instances.
                RobotCommunication r = new RobotCommunication(robot.role, robot.keyword, robot.content);
                robotCommunications.add(r);
            }
        }

        // The table is cleared even when the query found nothing, and the list is returned whether
        // or not the clear succeeded.
        boolean result = mDao.clearTableData();
        if (result) {
            log("数据清空");
        }

        isLock = false;
        return robotCommunications;
    }

    public static synchronized void robot(String msg) {
        if (isLock) {
            return;
        }

        // Empty messages are dropped before a row is created.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        RobotCommunication communication = RobotCommunication.robotCreate(msg);
        boolean result = mDao.insert(communication);
        if (result) {
            log(msg + "---机器人");
        }
    }

    public static synchronized void person(String msg) {
        if (isLock) {
            return;
        }

        if (StringUtils.isEmpty(msg)) {
            return;
        }

        RobotCommunication communication = RobotCommunication.personCreate(msg);
        boolean result = mDao.insert(communication);
        if (result) {
            log(msg + "---人");
        }
    }

    public static void log(String data) {
        LogUtils.e(TAG, data);
    }
}
