/*
 * Renders a table of EventExcelSheetModel rows for a TableView. getDefaultCellView fetches the
 * row's model and maps column 0 to the event name, 1 to the start time, 2 to the end time and 3 to
 * the status. Each of these cells is a black TextView with the same padding and text size. Any
 * other column index gets null. An editable variant of the name cell writes each edit back into
 * the row's model through EventNameUpdater.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetor.csr.R;
import com.elbetor.csr.model.EventExcelSheetModel;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.LongPressAwareTableDataAdapter;

import java.text.NumberFormat;
import java.util.List;

public class VolunteerDetailAdapter extends LongPressAwareTableDataAdapter<EventExcelSheetModel> {

    /**
     * setTextSize reads this value as scaled pixels.
     */
    private static final int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public VolunteerDetailAdapter(final Context context, final List<EventExcelSheetModel> data, final TableView<EventExcelSheetModel> tableView) {
        super(context, data, tableView);
    }

    @Override
    public android.view.View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // Each cell call fetches the row model afresh, and the cells keep only text copied from
        // it.
        final EventExcelSheetModel eventExcelSheetModel = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                renderedView = renderEventName(eventExcelSheetModel);
                break;
            case 1:
                renderedView = renderStartTime(eventExcelSheetModel);
                break;
            case 2:
                renderedView = renderEndTime(eventExcelSheetModel);
                break;
            case 3:
                renderedView = renderEmpStatus(eventExcelSheetModel);
                break;
        }
        return renderedView;
    }

    /**
     * Editable event-name cell. Every edit is written straight back into the row's model through
     * EventNameUpdater.
     */
    private View renderEditableEventName(final EventExcelSheetModel eventExcelSheetModel) {
        final EditText editText = new EditText(getContext());
        editText.setText(eventExcelSheetModel.getEventName());
        // Padding is in pixels, 20 left and right and 10 top and bottom, matching the other cells.
        editText.setPadding(20, 10, 20, 10);
        editText.setTextSize(TEXT_SIZE);
        // Keeps the name on one line, so the cell does not wrap.
        editText.setSingleLine();
        // The watcher holds this same model object, so edits change the row's model directly.
        editText.addTextChangedListener(new EventNameUpdater(eventExcelSheetModel));
        return editText;
    }

    /**
     * Each column renderer builds a new TextView on every call; they differ only in the model
     * getter that supplies the text.
     */
    private View renderEndTime(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(eventExcelSheetModel.getEndTime());
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    private View renderStartTime(final EventExcelSheetModel eventExcelSheetModel) {
        final TextView startTime = new TextView(getContext());
        startTime.setText(eventExcelSheetModel.getStartTime());
        startTime.setTextColor(getResources().getColor(R.color.black));
        startTime.setPadding(20, 10, 20, 10);
        startTime.setTextSize(TEXT_SIZE);
        return startTime;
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
     * Unlike the column renderers, this leaves the text color at the TextView default.
     */
    private View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        return null;
    }

    /**
     * Being static, it holds no reference to the adapter, only the one row model it updates.
     */
    private static class EventNameUpdater implements TextWatcher {

        private EventExcelSheetModel rowToUpdate;

        public EventNameUpdater(final EventExcelSheetModel rowToUpdate) {
            this.rowToUpdate = rowToUpdate;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs after every change, so the model always holds the field's full current
            // text; typing "Run" stores "R", then "Ru", then "Run".
            rowToUpdate.setEventName(s.toString());
        }
    }

}
