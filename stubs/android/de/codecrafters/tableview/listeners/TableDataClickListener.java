// Stand-in for the de.codecrafters.tableview library: told when a data row is tapped.
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {

    void onDataClicked(int rowIndex, T clickedData);
}
