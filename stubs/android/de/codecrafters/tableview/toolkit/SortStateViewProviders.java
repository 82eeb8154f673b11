// Stand-in for the de.codecrafters.tableview library: ready-made sort state views, drawn in code
// as a TextView arrow (no resources).
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.codecrafters.tableview.SortState;
import de.codecrafters.tableview.SortStateViewProvider;

public final class SortStateViewProviders {

    private SortStateViewProviders() {
    }

    /**
     * White arrows for a dark header: ▲ ascending, ▼ descending, none while unsorted.
     */
    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
            @Override
            public View getSortStateView(Context context, SortState sortState) {
                if (sortState == SortState.UNSORTED) {
                    return null;
                }
                TextView arrow = new TextView(context);
                arrow.setText(sortState == SortState.ASCENDING ? "\u25B2" : "\u25BC");
                arrow.setTextColor(0xFFFFFFFF);
                arrow.setPadding(0, 0, 10, 0);
                return arrow;
            }
        };
    }
}
