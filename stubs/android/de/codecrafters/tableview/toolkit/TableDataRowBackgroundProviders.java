// Stand-in for the de.codecrafters.tableview library: ready-made data row background providers.
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.TableDataRowBackgroundProvider;

public final class TableDataRowBackgroundProviders {

    private TableDataRowBackgroundProviders() {
    }

    /**
     * Rows 0, 2, 4, ... get the even colour, the others the odd colour.
     */
    public static TableDataRowBackgroundProvider alternatingRowColors(final int colorEvenRows, final int colorOddRows) {
        return new TableDataRowBackgroundProvider() {
            @Override
            public int getRowBackgroundColor(int rowIndex) {
                return rowIndex % 2 == 0 ? colorEvenRows : colorOddRows;
            }
        };
    }
}
