// Stand-in for the de.codecrafters.tableview library: the number of columns and each column's
// share of the row width (a LinearLayout weight, 1 unless set).
package de.codecrafters.tableview.model;

import java.util.Arrays;

public class TableColumnWeightModel {

    private final int[] columnWeights;

    public TableColumnWeightModel(int columnCount) {
        columnWeights = new int[columnCount];
        Arrays.fill(columnWeights, 1);
    }

    public void setColumnWeight(int columnIndex, int columnWeight) {
        columnWeights[columnIndex] = columnWeight;
    }

    public int getColumnWeight(int columnIndex) {
        return columnWeights[columnIndex];
    }

    public int getColumnCount() {
        return columnWeights.length;
    }
}
