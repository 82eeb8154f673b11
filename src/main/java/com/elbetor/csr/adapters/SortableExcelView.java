/*
 * Sortable four-column table of EventExcelSheetModel rows, showing event, start, end and status.
 * The two shorter constructors chain into the three-argument one with listViewStyle as the default
 * style. That constructor sets up the header, the row colours, the column widths and a sorting
 * comparator for each column.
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

public class SortableExcelView extends SortableTableView<EventExcelSheetModel> {

    public SortableExcelView(Context context) {
        this(context, null);
    }

    public SortableExcelView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableExcelView(Context context, AttributeSet attributes, int styleAttr) {
        super(context, attributes, styleAttr);

        // The order of these labels sets the column indexes that the weight and comparator calls
        // below rely on.
        final SimpleTableHeaderAdapter simpleHeaderAdapter = new SimpleTableHeaderAdapter(context, (new int[]{
                R.string.event,
                R.string.start,
                R.string.end,
                R.string.status
        }));
        simpleHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(simpleHeaderAdapter);


        final int rowColorEven = ContextCompat.getColor(context, R.color.table_data_row_even);
        final int rowColorOdd = ContextCompat.getColor(context, R.color.table_data_row_odd);
        // Rows alternate between the even and odd colours.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(rowColorEven, rowColorOdd));
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The weights 2, 3, 3 and 1 add up to 9. Event gets 2/9 of the width, start and end get a
        // third each, and status gets 1/9.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(4);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 3);
        columnModel.setColumnWeight(3, 1);
        setColumnModel(columnModel);

        // Tapping a header sorts the rows with the comparator at that column's index.
        setColumnComparator(0, DataComparators.getEventNameComparator());
        setColumnComparator(1, DataComparators.getStartTimeComparator());
        setColumnComparator(2, DataComparators.getEndTimeComparator());
        setColumnComparator(3, DataComparators.getStatusComparator());
    }
}
