// Stand-in for the de.codecrafters.tableview library: holds the table's data list (shared with the
// caller, and sorted in place by SortableTableView) and makes the view of each cell.
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;

    protected TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the view of one cell, or null for an empty cell.
     */
    public abstract View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    protected List<T> getData() {
        return data;
    }

    protected T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    protected Context getContext() {
        return context;
    }

    protected Resources getResources() {
        return context.getResources();
    }
}
