package com.fast.library.Adapter.multi;

import java.util.ArrayList;

/**
 * 这个类继承自{@link ArrayList}，元素类型为{@link Item}，
 * 多布局设置数据源时使用。
 */

public class Items extends ArrayList<Item> {
}
