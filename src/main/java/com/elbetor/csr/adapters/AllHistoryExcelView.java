/*
 * Sortable table view preset for event history rows. All three constructors end in the last one,
 * which sets the five header titles, alternating row colours, sort arrows, column widths and one
 * comparator per column. The column positions used here are the same ones AllHistoryAdapter
 * renders into. Adding or moving a column therefore means changing the headers, the weight model,
 * the comparators and the adapter together.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.elbetor.csr.DataComparators;
import com.elbetor.csr.R;
import com.elbetor.csr.model.EventExcelSheetModel;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

public class AllHistoryExcelView extends SortableTableView<EventExcelSheetModel> {

    public AllHistoryExcelView(final Context context) {
        this(context, null);
    }

    public AllHistoryExcelView(final Context context, final AttributeSet attributes) {
        // Falls back to the platform list view style when the view is inflated from XML without an
        // explicit style.
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public AllHistoryExcelView(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);

        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.volunteer, R.string.event, R.string.start, R.string.end, R.string.status);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        simpleTableHeaderAdapter.setTextSize(15);
        simpleTableHeaderAdapter.setPaddings(2, 2, 2, 2);
        setHeaderAdapter(simpleTableHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The weights are relative and sum to 4+4+4+4+3 = 19. Each of the first four columns gets
        // 4/19 of the width, about 21%, and the status column gets 3/19, about 16%.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 4);
        columnModel.setColumnWeight(1, 4);
        columnModel.setColumnWeight(2, 4);
        columnModel.setColumnWeight(3, 4);
        columnModel.setColumnWeight(4, 3);
        setColumnModel(columnModel);

        // Each comparator sorts its column when the user taps that column's header.
        setColumnComparator(0, DataComparators.getEmpNameComparator());
        setColumnComparator(1, DataComparators.getEventNameComparator());
        setColumnComparator(2, DataComparators.getStartTimeComparator());
        setColumnComparator(3, DataComparators.getEndTimeComparator());
        setColumnComparator(4, DataComparators.getStatusComparator());
    }
}
