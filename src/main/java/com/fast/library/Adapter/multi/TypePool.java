/*
 * Registry pairing Item classes with providers, looked up by class or by position index.
 */
package com.fast.library.Adapter.multi;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * <p>
 * use case({@link TypePool}): 这个接口设置了很多获取相关类的方法
 */

public interface TypePool {

    /**
     * Provider parameter is a raw ItemViewProvider, so its item type is not tied to clazz.
     */
    void register(@NonNull Class<? extends Item> clazz,
                  @NonNull ItemViewProvider viewDelegate);

    @NonNull
    ItemViewProvider getProviderByIndex(int index);

    @NonNull
    <T extends ItemViewProvider> T getProviderByClass(@NonNull Class<? extends Item> clazz);

    @NonNull
    ArrayList<Class<? extends Item>> getContents();

    @NonNull
    ArrayList<ItemViewProvider> getProviders();

    int indexOf(@NonNull Class<? extends Item> clazz);
}
