/*
 * RecyclerView adapter over a list of EventExcelSheetModel rows, whose item count is the list
 * size. getView is a ListView-style method outside the RecyclerView calls. It reuses the view
 * passed in, or else builds a TextView with GridLayout params, and sets the text that getText
 * returns.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.elbetor.csr.model.EventExcelSheetModel;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyHolder>  {
    List<EventExcelSheetModel> list;
    String text;
    private Context mcontext;

    public class MyHolder extends RecyclerView.ViewHolder {
        public  MyHolder(View itemView) {
            super(itemView);
        }
    }

    public HistoryAdapter(List<EventExcelSheetModel> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    @Override
    public HistoryAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        TextView view;

        // A recycled view must be a TextView, or the cast below throws ClassCastException.
        if(convertView == null) {
            view = new TextView(mcontext);
            view.setLayoutParams(new GridLayout.LayoutParams());
        } else {
            view =(TextView) convertView;
        }
        view.setText(getText());
        return view;
    }

    private String getText() {
        return "SampleText";
    }
    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so a null list throws here.
        return list.size();
    }
}
