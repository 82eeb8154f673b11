package com.elbetor.csr;

public interface OnFilterSubmitListener {
    /**
     * The arguments come in the order y, x, then radius. Implementers must not assume x comes
     * first.
     */
    void onSubmitClicked(int y,int x,int radius);
}
