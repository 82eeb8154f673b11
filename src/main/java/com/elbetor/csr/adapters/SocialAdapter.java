/*
 * Feeds a spinner from a string array. Each position inflates simple_spinner_item and puts the
 * array entry in its textView, and the count equals the array length.
 */
package com.elbetor.csr.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbetor.csr.R;

public class SocialAdapter extends BaseAdapter {
    Context context;
    String [] fields;
    LayoutInflater inflter;
    public SocialAdapter(Context applicationContext, String[] fields) {
        this.context = applicationContext;
        this.fields = fields;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return fields.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh view on every call instead of reusing convertView. The null parent
        // means no layout params from the list are applied to the root.
        convertView = inflter.inflate(R.layout.simple_spinner_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(fields[position]);
        return convertView;
    }
}
