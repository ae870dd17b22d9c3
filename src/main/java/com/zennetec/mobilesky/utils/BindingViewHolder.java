/*
 * RecyclerView holder that keeps a data-binding object and uses its root view as the item view, so
 * adapters reach the bound views through getBinding.
 */
package com.zennetec.mobilesky.utils;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected B binding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
