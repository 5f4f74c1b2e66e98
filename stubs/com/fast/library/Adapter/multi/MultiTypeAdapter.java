// Stand-in for FastLib's MultiTypeAdapter: a RecyclerView adapter that draws each Item with the provider registered for its class.
package com.fast.library.Adapter.multi;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MultiTypeAdapter extends RecyclerView.Adapter<MultiItemViewHolder> implements TypePool, FlatTypeAdapter {

    private final Items mItems;
    private final ArrayList<Class<? extends Item>> mContents = new ArrayList<>();
    private final ArrayList<ItemViewProvider> mProviders = new ArrayList<>();

    public MultiTypeAdapter(Items items) {
        mItems = items;
    }

    public Items getData() {
        return mItems;
    }

    public void add(Item item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    @Override
    public void register(@NonNull Class<? extends Item> clazz, @NonNull ItemViewProvider provider) {
        int index = mContents.indexOf(clazz);
        if (index >= 0) {
            mProviders.set(index, provider);
        } else {
            mContents.add(clazz);
            mProviders.add(provider);
        }
    }

    @NonNull
    @Override
    public ItemViewProvider getProviderByIndex(int index) {
        return mProviders.get(index);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ItemViewProvider> T getProviderByClass(@NonNull Class<? extends Item> clazz) {
        int index = indexOf(clazz);
        if (index < 0) {
            throw new IllegalArgumentException("No provider registered for " + clazz.getName());
        }
        return (T) mProviders.get(index);
    }

    @NonNull
    @Override
    public ArrayList<Class<? extends Item>> getContents() {
        return mContents;
    }

    @NonNull
    @Override
    public ArrayList<ItemViewProvider> getProviders() {
        return mProviders;
    }

    @Override
    public int indexOf(@NonNull Class<? extends Item> clazz) {
        return mContents.indexOf(clazz);
    }

    @NonNull
    @Override
    public Class onFlattenClass(@NonNull Item item) {
        return item.getClass();
    }

    @NonNull
    @Override
    public Item onFlattenItem(@NonNull Item item) {
        return item;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        return indexOf(onFlattenClass(mItems.get(position)));
    }

    @Override
    public MultiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getProviderByIndex(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(MultiItemViewHolder holder, int position) {
        getProviderByIndex(getItemViewType(position)).convert(holder, onFlattenItem(mItems.get(position)));
    }
}
