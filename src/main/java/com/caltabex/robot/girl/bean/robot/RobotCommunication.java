/*
 * Maps one chat line to an ORMLite row in table t_communication, where role marks the speaker as
 * ROBOT (1) or PERSON (2). The factories fill content for robot lines and keyword for person
 * lines, and leave the other field as an empty string.
 */
package com.caltabex.robot.girl.bean.robot;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_communication")
public class RobotCommunication {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "role")
    public int role; //1机器人说话,2自己
    @DatabaseField(columnName = "keyword")
    public String keyword; //关键词
    @DatabaseField(columnName = "content")
    public String content;

    public static final int ROBOT = 1;
    public static final int PERSON = 2;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public RobotCommunication(){}

    public RobotCommunication(int role, String keyword, String content) {
        this.role = role;
        this.keyword = keyword;
        this.content = content;
    }

    public static RobotCommunication robotCreate(String content) {
        return new RobotCommunication(ROBOT, "", content);
    }

    public static RobotCommunication personCreate(String keyword) {
        return new RobotCommunication(PERSON, keyword, "");
    }
}
