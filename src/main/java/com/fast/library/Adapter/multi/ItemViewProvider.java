/*
 * Binds one Item subtype to a layout: subclasses supply the layout id and fill views in convert,
 * and onCreateViewHolder inflates that layout into a MultiItemViewHolder.
 */
package com.fast.library.Adapter.multi;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * 对于{@link ItemViewProvider}，就像吃饭用的碗，当使用多布局时，会不仅仅只有一个provider，
 * 这时注册时，就需要这样写：TypePool.register(T.class, new AProvider()); 多个provider就创建多个对象，
 * 而provider中的泛型，相对于RecyclerAdapter中的T，只是将T改成了具体的Model对象。关联的布局同样需要重写
 */

public abstract class ItemViewProvider<C extends Item> {
    /**
     * Raw types, so the item type given to a setter is not checked against C.
     */
    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener mItemLongClickListener;

    protected abstract void convert(@NonNull MultiItemViewHolder helper, @NonNull C item);

    protected abstract int getItemLayoutId();

    @NonNull
    protected MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false keeps the view unattached; the parent is used only for its layout params.
        View view = inflater.inflate(getItemLayoutId(), parent, false);
        return new MultiItemViewHolder(view);
    }

    public <T extends Item> void setOnItemClickListener(OnItemClickListener<T> listener) {
        // A null listener leaves the earlier one in place, so a listener cannot be cleared this
        // way.
        if (listener != null) {
            this.mItemClickListener = listener;
        }
    }

    public <T extends Item> void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        if (listener != null) {
            this.mItemLongClickListener = listener;
        }
    }

    public interface OnItemClickListener<T extends Item> {
        void onItemClick(int postion, T item);
    }

    public interface OnItemLongClickListener<T extends Item> {
        void onItemLongClick(int postion, T item);
    }
}
