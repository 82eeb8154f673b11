/*
 * Callback through which UtilMethods.getLocations hands over the location name list.
 */
package com.elbetor.csr;

import java.util.ArrayList;

public interface OnLocationsUpdateListener {
    void onLocationRecieved(ArrayList<String> locationList);
}
