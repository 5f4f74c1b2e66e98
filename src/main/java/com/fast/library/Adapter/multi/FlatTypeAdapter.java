/*
 * For a given item, yields a substitute class and item; neither result may be null.
 */
package com.fast.library.Adapter.multi;

import android.support.annotation.NonNull;

/**
 * <p>
 * 当item是带有子item时，即当前item是一个父布局时，用于得到展开后对应的类与item。
 */

public interface FlatTypeAdapter {

    @NonNull
    Class onFlattenClass(@NonNull Item item);

    @NonNull
    Item onFlattenItem(@NonNull Item item);
}
