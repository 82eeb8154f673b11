// Stand-in for the de.codecrafters.tableview library: the sort state of a sortable column.
package de.codecrafters.tableview;

public enum SortState {
    UNSORTED,
    ASCENDING,
    DESCENDING
}
