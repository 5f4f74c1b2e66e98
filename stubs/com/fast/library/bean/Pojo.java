// Stand-in for FastLib's Pojo: serializable base of the app's beans.
package com.fast.library.bean;

import java.io.Serializable;

public class Pojo implements Serializable {
}
