package com.elbetor.csr;

/**
 * Implemented by adapters whose rows SimpleItemTouchHelperCallback lets the user swipe away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called once a row has been swiped away, with the row's adapter position.
     */
    void onItemDismiss(int position);
}
