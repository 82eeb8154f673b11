// Stand-in for the de.codecrafters.tableview library: a data adapter that also declares a cell view
// for long-pressed rows. Long presses are not acted on here; the table view argument is accepted
// for the callers' sake only.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.codecrafters.tableview.TableDataAdapter;
import de.codecrafters.tableview.TableView;

import java.util.List;

public abstract class LongPressAwareTableDataAdapter<T> extends TableDataAdapter<T> {

    protected LongPressAwareTableDataAdapter(Context context, List<T> data, TableView<T> tableView) {
        super(context, data);
    }

    public abstract View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
