// Stand-in for the de.codecrafters.tableview library: header cells that are TextViews showing the
// given string resources, with the set text colour, text size (sp) and paddings (px).
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

/**
 * Setters only store values that getHeaderView reads when the table renders; since
 * setHeaderAdapter renders at once, later setter calls show only after another render.
 */
public class SimpleTableHeaderAdapter extends TableHeaderAdapter {

    private final int[] headerStringResIds;
    private int textColor = 0xFFFFFFFF;
    private int textSize = 18;
    private int paddingLeft = 20;
    private int paddingTop = 30;
    private int paddingRight = 20;
    private int paddingBottom = 30;

    public SimpleTableHeaderAdapter(Context context, int... headerStringResIds) {
        super(context);
        this.headerStringResIds = headerStringResIds;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        if (columnIndex < headerStringResIds.length) {
            textView.setText(headerStringResIds[columnIndex]);
        }
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
