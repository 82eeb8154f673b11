/*
 * Table view for EventExcelSheetModel rows, set up entirely in its constructor with a four-column
 * header, alternating row colours, sort arrows, column widths and one comparator per column. The
 * two shorter constructors delegate to the three-argument one, so every construction path applies
 * the same setup.
 */
package com.elbetor.csr.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.elbetor.csr.DataComparators;
import com.elbetor.csr.R;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

public class SortableExcelView extends SortableTableView<EventExcelSheetModel> {

    public SortableExcelView(Context context) {
        this(context, null);
    }

    public SortableExcelView(Context context, AttributeSet attributes) {
        // Falls back to the platform list view style attribute when no style is given.
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableExcelView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);

        // Header titles come from string resources in column order: name, event, start, end.
        SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.name, R.string.event, R.string.start, R.string.end);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(simpleTableHeaderAdapter);

        // Even and odd data rows get two different colours from resources, alternating by row
        // index.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even),  ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // Weights are relative: they total 10, so the columns take 20%, 30%, 30% and 20% of the
        // width.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(4);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 3);
        columnModel.setColumnWeight(3, 2);
        setColumnModel(columnModel);

        // These column indices must match the header order above, so clicking a header sorts by
        // the field shown under it.
        setColumnComparator(0, DataComparators.getEmpNameComparator());
        setColumnComparator(1, DataComparators.getEventNameComparator());
        setColumnComparator(2, DataComparators.getStartTimeComparator());
        setColumnComparator(3, DataComparators.getEndTimeComparator());
    }
}
