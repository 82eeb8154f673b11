// Stand-in for the de.codecrafters.tableview library: makes the view that shows a sortable
// column's sort state in its header cell.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;

public interface SortStateViewProvider {

    /**
     * Returns the view to show beside the header, or null to show none.
     */
    View getSortStateView(Context context, SortState sortState);
}
