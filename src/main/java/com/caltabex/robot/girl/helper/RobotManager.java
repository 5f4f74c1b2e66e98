/*
 * Keeps a fixed list of three robot roles and the one selected by a spoken phrase. init fills the
 * list and then syncs each role with its config file, reading wake names from it or creating it
 * with the role's name. isRobot matches text against those wake names and records the match, which
 * getRobot, saveRobotConfig and clear then use.
 */
package com.caltabex.robot.girl.helper;

import com.caltabex.robot.girl.bean.AppConfig;
import com.caltabex.robot.girl.bean.robot.Robot;
import com.caltabex.robot.girl.utils.Rsp;
import com.fast.library.utils.FileUtils;
import com.fast.library.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RobotManager {
	
	private static ArrayList<Robot> sRobots = new ArrayList<>();
	private static Robot currentRobot = null;
	/**
	 * The list must be filled before initConfig runs, because initConfig only walks the roles
	 * already present.
	 */
	public static void init() {
		sRobots.clear();
		sRobots.add(Robot.createGirl());
		sRobots.add(Robot.createBoy());
		sRobots.add(Robot.createGuimi());
		
		initConfig();
	}
	/**
	 * A config holding "a;b" gives the role the wake names ["a", "b"]; a missing file is replaced
	 * by one containing just the role's name.
	 */
	private static void initConfig() {
		if(sRobots != null && !sRobots.isEmpty()) {
			for (Robot robot : sRobots) {
				File file = new File(robot.configName);
				if(file != null && file.isFile() && file.exists()) {
					String data = FileUtils.readFile(file.getAbsolutePath());
					String[] names = data.split(";");
					robot.setWakeName(names);
				}else {
					FileUtils.delete(file);
					try {
						file.createNewFile();
						FileUtils.saveFileCache(robot.name.getBytes(), file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static void test() {
		isRobot("机器人女友");
		saveRobotConfig();
	}
	
	public static Robot getRobot() {
		return currentRobot;
	}
	
	/**
	 * The break leaves only the innermost loop, so if two roles share a phrase, the later one in
	 * the list ends up as currentRobot. No match leaves currentRobot unchanged and returns false.
	 */
	public static boolean isRobot(String content) {
		boolean isRobot = false;
		for (int i = 0; i < sRobots.size(); i++) {
			for (Robot robot : sRobots) {
				if(robot.wakes != null && !robot.wakes.isEmpty()) {
					for (int j = 0; j < robot.wakes.size(); j++) {
						if(StringUtils.isEquals(content, robot.wakes.get(j))) {
							isRobot = true;
							currentRobot = robot;
							break;
						}
					}
				}
			}
		}
		return isRobot;
	}
	
	public static AppConfig.RobotBean getRobotRole() {
		return Rsp.getRobotConfig();
	}
	
	/**
	 * getRobot must be non-null here, so isRobot has to have matched first, as test does. Only the
	 * first config entry whose role equals the current robot's alias is saved.
	 */
	public static void saveRobotConfig() {
		AppConfig config = Rsp.readConfig();
		List<AppConfig.RobotBean> list = config.robots;
		for (AppConfig.RobotBean bean : list) {
			if(StringUtils.isEquals(bean.role, getRobot().serverAlias)) {
				Rsp.saveRobotConfig(bean);
				break;
			}
		}
	}
	public static void clear() {
		currentRobot = null;
	}
}
