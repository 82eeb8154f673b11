/*
 * Base class for the app's RecyclerView adapters. It holds one click listener, set through
 * setOnClickListener and read by subclasses, which must implement onBindViewHolder to fill each
 * row.
 */
package com.elbetor.csr.base;

import android.support.v7.widget.RecyclerView;

import com.elbetor.csr.OnItemViewClickListener;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
{

    public OnItemViewClickListener listener;

    public void setOnClickListener(OnItemViewClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public abstract void onBindViewHolder( T holder, int position );

    @Override
    public void onViewDetachedFromWindow( T holder )
    {
        super.onViewDetachedFromWindow( holder );
    }

}
