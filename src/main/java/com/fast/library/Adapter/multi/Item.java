package com.fast.library.Adapter.multi;

/**
 * 基类（类似于RecyclerAdapter里的T）
 */

public interface Item {
}
