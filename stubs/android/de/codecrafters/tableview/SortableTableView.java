// Stand-in for the de.codecrafters.tableview library: a TableView whose header cells with a column
// comparator sort the data adapter's list in place when tapped (ascending, then descending on a
// second tap) and show the sort state view for that column.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps its sort state in sortedColumn and ascending; each setter and each header tap ends in
 * render, which rebuilds every header cell through createHeaderCell, so the arrow shown matches
 * that state.
 */
public class SortableTableView<T> extends TableView<T> {

    private final SparseArray<Comparator<T>> columnComparators = new SparseArray<>();
    private SortStateViewProvider sortStateViewProvider;
    private int sortedColumn = -1;
    private boolean ascending;

    public SortableTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
    }

    public void setHeaderSortStateViewProvider(SortStateViewProvider sortStateViewProvider) {
        this.sortStateViewProvider = sortStateViewProvider;
        render();
    }

    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        columnComparators.put(columnIndex, comparator);
        render();
    }

    /**
     * New data starts unsorted.
     */
    @Override
    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        sortedColumn = -1;
        super.setDataAdapter(dataAdapter);
    }

    @Override
    protected View createHeaderCell(final int columnIndex, View headerView) {
        if (columnComparators.get(columnIndex) == null) {
            return headerView;
        }
        LinearLayout headerCell = new LinearLayout(getContext());
        headerCell.setGravity(Gravity.CENTER_VERTICAL);
        headerCell.addView(headerView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (sortStateViewProvider != null) {
            View sortStateView = sortStateViewProvider.getSortStateView(getContext(), getSortState(columnIndex));
            if (sortStateView != null) {
                headerCell.addView(sortStateView);
            }
        }
        headerCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByColumn(columnIndex);
            }
        });
        return headerCell;
    }

    private SortState getSortState(int columnIndex) {
        if (columnIndex != sortedColumn) {
            return SortState.UNSORTED;
        }
        return ascending ? SortState.ASCENDING : SortState.DESCENDING;
    }

    private void sortByColumn(int columnIndex) {
        ascending = columnIndex != sortedColumn || !ascending;
        sortedColumn = columnIndex;
        TableDataAdapter<T> dataAdapter = getDataAdapter();
        if (dataAdapter != null) {
            Comparator<T> comparator = columnComparators.get(columnIndex);
            Collections.sort(dataAdapter.getData(), ascending ? comparator : Collections.reverseOrder(comparator));
        }
        render();
    }
}
