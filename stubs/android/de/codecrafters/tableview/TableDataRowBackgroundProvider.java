// Stand-in for the de.codecrafters.tableview library: gives the background colour of a data row.
package de.codecrafters.tableview;

public interface TableDataRowBackgroundProvider {

    int getRowBackgroundColor(int rowIndex);
}
