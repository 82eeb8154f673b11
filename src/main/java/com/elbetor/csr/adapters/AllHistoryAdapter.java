/*
 * Renders rows of EventExcelSheetModel as the cells of a TableView table. For each cell the table
 * calls getDefaultCellView with a row and a column; the row's model is fetched, and the column
 * index picks one of five renderers. Each renderer builds a new padded TextView holding one field,
 * in this order: volunteer name, event name, start time, end time and status. That order has to
 * match the headers and comparators set up by AllHistoryExcelView.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbetor.csr.R;
import com.elbetor.csr.model.EventExcelSheetModel;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.LongPressAwareTableDataAdapter;

import java.text.NumberFormat;
import java.util.List;

public class AllHistoryAdapter extends LongPressAwareTableDataAdapter<EventExcelSheetModel> {

    /**
     * Cell text size in scale-independent pixels, shared by every renderer.
     */
    private static final int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public AllHistoryAdapter(final Context context, final List<EventExcelSheetModel> data, final TableView<EventExcelSheetModel> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // getRowData returns the model at that row of the adapter's data.
        final EventExcelSheetModel eventExcelSheetModel = getRowData(rowIndex);
        View renderedView = null;

        // Column indexes outside 0 to 4 match no case and return null, so the table must not be
        // given more than five columns.
        switch (columnIndex) {
            case 0:
                renderedView = renderEmpName(eventExcelSheetModel);
                break;
            case 1:
                renderedView = renderEventName(eventExcelSheetModel);
                break;
            case 2:
                renderedView = renderStartTime(eventExcelSheetModel);
                break;
            case 3:
                renderedView = renderEndTime(eventExcelSheetModel);
                break;
            case 4:
                renderedView = renderEmpStatus(eventExcelSheetModel);
                break;
        }

        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // Returns null for every cell, so no separate long-press view is built.
        return null;
    }

    /**
     * TextWatcher that writes edited text back into a row's event name, keeping the model in step
     * with an editable cell.
     */
    private static class EventNameUpdater implements TextWatcher {

        private EventExcelSheetModel rowToUpdate;

        public EventNameUpdater(EventExcelSheetModel rowToUpdate) {
            this.rowToUpdate = rowToUpdate;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // nothing to do here
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // nothing to do here
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only afterTextChanged acts, so the model receives the full text after each edit
            // rather than the partial change ranges.
            rowToUpdate.setEventName(editable.toString());
        }
    }

    private View renderEndTime(final EventExcelSheetModel eventExcelSheetModel) {
        // A new TextView is built on every call, so no cell view is reused between cells.
        final TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(eventExcelSheetModel.getEndTime());
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    private View renderEmpName(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(eventExcelSheetModel.getEmpName());
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    private View renderStartTime(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView textView = new TextView(getContext());
        textView.setText(eventExcelSheetModel.getStartTime());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    private View renderEventName(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView textView = new TextView(getContext());
        textView.setText(eventExcelSheetModel.getEventName());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    private View renderEmpStatus(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView textView = new TextView(getContext());
        textView.setText(eventExcelSheetModel.getStatus());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    /**
     * Unlike the other renderers it sets no text colour, so its text uses the theme default.
     */
    private View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

}
