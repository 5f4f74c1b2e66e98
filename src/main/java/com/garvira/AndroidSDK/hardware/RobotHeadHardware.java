/*
 * Opens a fixed serial device at construction and then polls it every 500 ms on the Handler,
 * logging any bytes that arrive. shakeHead sends a preset byte array only while the port is open.
 * devfd is the shared state, and -1 means closed. onDestory removes the poll before closing devfd,
 * so no later pass runs on a closed descriptor.
 */
package com.garvira.AndroidSDK.hardware;

import com.garvira.AndroidSDK.EngineParameter;
import com.garvira.AndroidSDK.HardwareControler;

public class RobotHeadHardware extends IHardware{
    public static final  String NAME = "RobotHeadHardware";
    private String devName = "/dev/s3c2410_serial3";
    private byte[] data = EngineParameter.data711;
    private int speed = 115200;
    private int dataBits = 8;
    private int stopBits = 1;
    private int devfd = -1;
    private final int BUFSIZE = 512;
    private byte[] buf = new byte[BUFSIZE];
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Only a select result of 1 leads to a read of up to 512 bytes, which are decoded with
            // the platform charset.
            int ret = HardwareControler.select(devfd,0,0);
            if(ret == 1) {
                int retSize = HardwareControler.read(devfd,buf,BUFSIZE);
                if(retSize > 0) {
                    String str = new String(buf,0,retSize);
                    print("read data:"+str);
                }
            }

            // The task re-posts itself on every pass, even when nothing was read, so polling stops
            // only through removeCallbacks.
            mHandler.postDelayed(task,500);
        }
    };

    public RobotHeadHardware(){
        super();
        // onCreate runs after super() has created mHandler, which it needs to schedule the poll.
        onCreate();
    }

    @Override
    public void onCreate() {
        devfd = HardwareControler.openSerialPort(devName,speed,dataBits,stopBits);
        if(devfd >= 0) {
            print(String.format("open %s succeed!!!",devName));
            mHandler.postDelayed(task,500);
        }else{
            devfd = -1;
            print(String.format("open %s failed!!!",devName));
        }
    }

    public void shakeHead(){
        print("to shake head!");
        if(isOpen(devfd)) {
            print(String.format("to send data[%s]",new String(data)));
            int ret = write(devfd, data);
            // Any positive return counts as sent; zero or a negative value is logged as a failure.
            if(ret > 0) {
                print("Succeed to send!"+ret);
            }else{
                print("Fail to send!"+ret);
            }
        }else{
            print("the dev not open!");
        }
    }

    @Override
    public void onDestory() {
        mHandler.removeCallbacks(task);
        if(devfd != -1){
            HardwareControler.close(devfd);
            devfd = -1;
            print("close the devfd:"+devfd);
        }
    }
}
