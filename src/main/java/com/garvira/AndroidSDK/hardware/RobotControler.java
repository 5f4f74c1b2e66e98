/*
 * A singleton registry of devices keyed by name. init must run before getHeadHardware, because map
 * stays null until then.
 */
package com.garvira.AndroidSDK.hardware;

import java.util.HashMap;
import java.util.Map;

public class RobotControler {

    private HashMap<String,IHardware> map;
    public static final RobotControler controler = new RobotControler();

    private RobotControler(){

    }

    /**
     * Each call builds a fresh map and a new RobotHeadHardware, which opens its port at once.
     */
    public void init(){
        map = new HashMap<>();
        map.put(RobotHeadHardware.NAME,new RobotHeadHardware());
    }

    public RobotHeadHardware getHeadHardware(){
        return (RobotHeadHardware)map.get(RobotHeadHardware.NAME);
    }

    /**
     * Does nothing on a null or empty map; otherwise it shuts down every registered device.
     */
    public void onDestory(){
        if(null == map || map.isEmpty())
            return;
        for(Map.Entry<String,IHardware> entry:map.entrySet()){
            entry.getValue().onDestory();
        }
    }
}
