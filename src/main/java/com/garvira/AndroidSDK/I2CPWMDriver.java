/*
 * Turns PWM settings into single-byte register writes on the handle the caller passes. setPWMFreq
 * derives a prescale byte from the frequency and writes it while MODE1 sleeps, then restores
 * MODE1, waits 5 ms and sets further mode bits. setPWM writes one channel's on and off counts as
 * four bytes. serPin maps a level of up to 4095, optionally inverted, onto setPWM.
 */
package com.garvira.AndroidSDK;

/**
 * Drives a PCA9685 over I2C. The fd argument is the handle passed to HardwareControler.
 */
public class I2CPWMDriver {

	public static final byte LED0_ON_L = 0x06;
	public static final byte LED0_ON_H = 0x07;
	public static final byte LED0_OFF_L = 0x08;
	public static final byte LED0_OFF_H = 0x09;
	public static final int ALLLED_ON_L = 0xFA;
	public static final int ALLLED_ON_H = 0xFB;
	public static final int ALLLED_OFF_L = 0xFC;
	public static final int ALLLED_OFF_H = 0xFD;

	public static final int PCA9685_SUBADR1 = 0x02;
	public static final int PCA9685_SUBADR2 = 0x03;
	public static final int PCA9685_SUBADR3 = 0x04;
	public static final int PCA9685_MODE1 = 0x00;
	public static final int PCA9685_PRESCALE = 0xFE;

	public int  I2C_Addr = 0x00;

	public I2CPWMDriver(int address){
		this.I2C_Addr = address;
	}

	private int read(int fd, int offset) {
		return HardwareControler.readByteFromI2C(fd, offset, 10);
	}

	private void write(int fd, int offset, byte value) {
		HardwareControler.writeByteToI2C(fd, offset, value, 10);
	}

	public void setPWMFreq(int fd, float freq){
		float prescalval = 25000000;
		// Example: 50 Hz gives 25000000/4096/45 - 1 + 0.5 ≈ 135.13, which floors to 135; the byte
		// cast keeps only the low 8 bits, so 0x87 is sent.
		byte prescale = (byte) Math.floor(prescalval / 4096 / (float) (freq * 0.9) - 1.0F + 0.5);
		int oldmode;
		int newmode;
		oldmode = read(fd,PCA9685_MODE1);
		// Clears bit 0x80 and sets the sleep bit 0x10, because the prescale register only takes
		// writes while the chip sleeps.
		newmode = (oldmode & 0x7F) | 0x10;
		write(fd,PCA9685_MODE1, (byte) (newmode & 0xFF));
		write(fd,PCA9685_PRESCALE, prescale);
		oldmode = oldmode & 0xEF;
		write(fd,PCA9685_MODE1, (byte) (oldmode & 0xFF));

		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		write(fd, PCA9685_MODE1, (byte) (oldmode | 0xa1));
	}

	public void setPWM(int fd, int num, int on, int off) {
		// Each channel owns four consecutive registers starting at 0x06, so channel 2 starts at
		// 14. The counts go low byte first, so 4096 is written as 0x00 and then 0x10.
		byte numOn_L = (byte) (num*4 + LED0_ON_L);
		HardwareControler.writeByteToI2C(fd, numOn_L, (byte) (on & 0xFF),10);
		HardwareControler.writeByteToI2C(fd, numOn_L + 1,(byte)  ((on >> 8) & 0xFF),10);
		HardwareControler.writeByteToI2C(fd, numOn_L + 2,(byte) (off & 0xFF),10);
		HardwareControler.writeByteToI2C(fd, numOn_L + 3,(byte) ((off >> 8) & 0xFF),10);
	}

	public void serPin(int fd,int num, int val, boolean invert) {
		val = Math.min(val, 4095);
		if (invert) {
			// A value of 4096 in on or off selects fully on or fully off; otherwise on stays 0 and
			// off carries the level, so an inverted 1000 gives off = 3095.
			if (val == 0) {
				setPWM(fd,num, 4096, 0);
			}
			else if (val == 4095 ) {
				setPWM(fd,num,0,4096);
			}
			else {
				setPWM(fd,num, 0, 4095-val);
			}
		}
		else{
			if (val == 4095 ) {
				setPWM(fd,num, 4096, 0);
			}
			else if (val == 0) {
				setPWM(fd,num,0,4096);
			}
			else {
				setPWM(fd,num, 0, val);
			}
		}

	}
}
