// Stand-in for the de.codecrafters.tableview library: a table made of a header row and, below it in
// a ScrollView, one row per data item. Cells get their column weights; rows get the provider's
// background colour and report taps to the data click listeners.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnWeightModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each set method calls render, which drops and rebuilds the header and every data row, so changes
 * to the adapter's list show only at the next render; all rows are built at once, whereas the
 * library's TableView fills a recycling ListView.
 */
public class TableView<T> extends LinearLayout {

    private static final int HEADER_BACKGROUND_COLOR = 0xFF424242;

    private final LinearLayout headerRow;
    private final LinearLayout dataRows;
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();

    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;
    private TableColumnWeightModel columnModel;
    private TableDataRowBackgroundProvider dataRowBackgroundProvider;

    public TableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);

        headerRow = new LinearLayout(context);
        headerRow.setBackgroundColor(HEADER_BACKGROUND_COLOR);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dataRows = new LinearLayout(context);
        dataRows.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(dataRows, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        render();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        render();
    }

    public void setColumnModel(TableColumnWeightModel columnModel) {
        this.columnModel = columnModel;
        render();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider dataRowBackgroundProvider) {
        this.dataRowBackgroundProvider = dataRowBackgroundProvider;
        render();
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    protected TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    /**
     * Returns the view placed in the header row for a column. Subclasses may wrap it.
     */
    protected View createHeaderCell(int columnIndex, View headerView) {
        return headerView;
    }

    /**
     * Rebuilds the header and every data row. Nothing is shown until the column model is set.
     */
    protected void render() {
        headerRow.removeAllViews();
        dataRows.removeAllViews();
        // The library's TableView instead starts with a column model sized from its column count
        // attribute, so it can show a table before setColumnModel is called.
        if (columnModel == null) {
            return;
        }
        int columnCount = columnModel.getColumnCount();

        if (headerAdapter != null) {
            for (int column = 0; column < columnCount; column++) {
                View headerView = headerAdapter.getHeaderView(column, headerRow);
                headerRow.addView(createHeaderCell(column, headerView), cellLayoutParams(column));
            }
        }

        if (dataAdapter != null) {
            final List<T> data = dataAdapter.getData();
            for (int row = 0; row < data.size(); row++) {
                final int rowIndex = row;
                LinearLayout dataRow = new LinearLayout(getContext());
                if (dataRowBackgroundProvider != null) {
                    dataRow.setBackgroundColor(dataRowBackgroundProvider.getRowBackgroundColor(rowIndex));
                }
                for (int column = 0; column < columnCount; column++) {
                    View cellView = dataAdapter.getDefaultCellView(rowIndex, column, dataRow);
                    if (cellView == null) {
                        // An empty cell still takes its share of the width, so the columns stay aligned.
                        cellView = new View(getContext());
                    }
                    dataRow.addView(cellView, cellLayoutParams(column));
                }
                dataRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (TableDataClickListener<T> listener : dataClickListeners) {
                            listener.onDataClicked(rowIndex, data.get(rowIndex));
                        }
                    }
                });
                dataRows.addView(dataRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private LayoutParams cellLayoutParams(int columnIndex) {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, columnModel.getColumnWeight(columnIndex));
    }
}
