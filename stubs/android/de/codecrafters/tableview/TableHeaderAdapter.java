// Stand-in for the de.codecrafters.tableview library: makes the header view of each column.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    private final Context context;

    protected TableHeaderAdapter(Context context) {
        this.context = context;
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);

    protected Context getContext() {
        return context;
    }
}
