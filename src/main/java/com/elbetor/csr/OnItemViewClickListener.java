/*
 * Callback contract reporting a tapped view together with its list position.
 */
package com.elbetor.csr;

import android.view.View;

public interface OnItemViewClickListener {

    void onItemClick(View view, int position);
}
