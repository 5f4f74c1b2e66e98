// Stand-in for the FriendlyARM-style HardwareControler (JNI): serial ports are files under the folder in system property "hardware.root"; I2C is an in-memory register map.
package com.garvira.AndroidSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class HardwareControler {
    private static final Map<Integer, RandomAccessFile> files = new HashMap<>();
    private static final Map<Integer, FileInputStream> inputs = new HashMap<>();
    private static final Map<Integer, byte[]> registers = new HashMap<>();
    private static int nextFd = 3;

    public static synchronized int openSerialPort(String devName, long baud, int dataBits, int stopBits) {
        // Baud rate, data bits and stop bits are ignored here, though the library sets them on the
        // port.
        File file = new File(System.getProperty("hardware.root", "") + devName);
        if (!file.exists()) {
            return -1;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            int fd = nextFd++;
            files.put(fd, raf);
            inputs.put(fd, new FileInputStream(raf.getFD()));
            return fd;
        } catch (IOException e) {
            return -1;
        }
    }

    /** 1 when bytes wait to be read, 0 after the timeout, -1 on a bad handle. */
    public static int select(int fd, int sec, int usec) {
        long end = System.currentTimeMillis() + sec * 1000L + usec / 1000;
        while (true) {
            FileInputStream in;
            synchronized (HardwareControler.class) {
                in = inputs.get(fd);
            }
            try {
                if (in == null) return -1;
                if (in.available() > 0) return 1;
                if (System.currentTimeMillis() >= end) return 0;
                Thread.sleep(10);
            } catch (IOException | InterruptedException e) {
                return -1;
            }
        }
    }

    public static synchronized int read(int fd, byte[] buf, int len) {
        FileInputStream in = inputs.get(fd);
        try {
            return in == null ? -1 : Math.max(in.read(buf, 0, Math.min(len, buf.length)), 0);
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int write(int fd, byte[] data) {
        RandomAccessFile raf = files.get(fd);
        try {
            if (raf == null) return -1;
            raf.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized void close(int fd) {
        inputs.remove(fd);
        RandomAccessFile raf = files.remove(fd);
        try {
            if (raf != null) raf.close();
        } catch (IOException ignored) {
        }
    }

    public static synchronized int readByteFromI2C(int fd, int pos, int waitMs) {
        // waitMs is ignored, and any fd from 0 up gets a zeroed 256-byte map on first use, so an
        // unopened handle reads 0 where real hardware would fail.
        return fd < 0 ? -1 : registersOf(fd)[pos & 0xFF] & 0xFF;
    }

    public static synchronized int writeByteToI2C(int fd, int pos, byte byteData, int waitMs) {
        if (fd < 0) return -1;
        registersOf(fd)[pos & 0xFF] = byteData;
        return 0;
    }

    private static byte[] registersOf(int fd) {
        byte[] map = registers.get(fd);
        if (map == null) {
            map = new byte[256];
            registers.put(fd, map);
        }
        return map;
    }
}
