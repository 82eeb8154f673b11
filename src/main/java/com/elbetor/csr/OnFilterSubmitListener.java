package com.elbetor.csr;

public interface OnFilterSubmitListener {
    /**
     * The arguments come in the order location position, status position, then the drawer item
     * of the filtered list.
     */
    void onSubmitClicked(int locationPosition,int statusPosition,int filterItemId);
}
