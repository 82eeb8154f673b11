/*
 * Configures an ItemTouchHelper for a list backed by EventRecyclerAdapter, so items can be picked
 * up by long press and swiped to either side. The flags permit vertical drag, yet onMove refuses
 * every move, so the order never changes. A finished swipe passes the item's position to the
 * adapter's onItemDismiss.
 */
package com.elbetor.csr;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elbetor.csr.adapters.EventRecyclerAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final EventRecyclerAdapter mAdapter;

    public SimpleItemTouchHelperCallback(EventRecyclerAdapter adapter) {
        this.mAdapter = adapter;
    }

    public boolean isLongPressDragEnabled() {
        return true;
    }

    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns NO_POSITION (-1) if the item left the adapter before the
        // swipe finished, and that value is passed on unchanged.
        this.mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
