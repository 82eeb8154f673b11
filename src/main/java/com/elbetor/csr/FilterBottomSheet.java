/*
 * Builds a filter sheet whose contents depend on the drawer item id given to newInstance. That id,
 * kept in the arguments, chooses which status array fills the status spinner, if any, and it is
 * handed back unchanged when the user applies the filter. Locations arrive later through
 * onLocationRecieved, which fills the location spinner and only then enables Apply. The hosting
 * activity must implement OnFilterSubmitListener, since the Apply handler casts getActivity() to
 * it.
 */
package com.elbetor.csr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Filter sheet for one list of HomeActivity: a business location, and a status for the events and
 * users lists. Apply hands the chosen positions to the activity's OnFilterSubmitListener.
 */
public class FilterBottomSheet extends BottomSheetDialogFragment implements OnLocationsUpdateListener {

    private static final String FILTER_ITEM = "filter_item";

    private Spinner mLocationSpinner;
    private Spinner mStatusSpinner;
    private Button mApplyButton;

    /**
     * filterItemId is the drawer item of the list that the sheet filters.
     */
    public static FilterBottomSheet newInstance(int filterItemId) {
        FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
        Bundle arguments = new Bundle();
        // The id is kept in the arguments Bundle rather than a field, so it is still there when
        // the framework re-creates the fragment through its no-argument constructor.
        arguments.putInt(FILTER_ITEM, filterItemId);
        filterBottomSheet.setArguments(arguments);
        return filterBottomSheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_filter, container, false);
        final int filterItemId = getArguments().getInt(FILTER_ITEM);
        mLocationSpinner = view.findViewById(R.id.spinner_filter_location);
        mStatusSpinner = view.findViewById(R.id.spinner_filter_status);
        mApplyButton = view.findViewById(R.id.button_apply_filter);

        // A value of 0 means no status filter. Any other list, such as nav_dashboard or
        // nav_registration_requests, gets only the location spinner.
        int statusEntries = 0;
        if (filterItemId == R.id.nav_events) {
            statusEntries = R.array.event_status_filter;
        } else if (filterItemId == R.id.nav_users) {
            statusEntries = R.array.user_status_filter;
        }
        // This flag is final so the click listener below can read it.
        final boolean hasStatus = statusEntries != 0;
        if (hasStatus) {
            mStatusSpinner.setAdapter(ArrayAdapter.createFromResource(view.getContext(), statusEntries, android.R.layout.simple_spinner_item));
        } else {
            view.findViewById(R.id.tv_filter_status).setVisibility(View.GONE);
            mStatusSpinner.setVisibility(View.GONE);
        }

        // Apply waits for the locations, since the activity saves the chosen location's id.
        mApplyButton.setEnabled(false);
        // When the status spinner is hidden, 0 is sent as the status position. The location
        // position indexes the full list from getLocations.
        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFilterSubmitListener) getActivity()).onSubmitClicked(mLocationSpinner.getSelectedItemPosition(),
                        hasStatus ? mStatusSpinner.getSelectedItemPosition() : 0, filterItemId);
                dismiss();
            }
        });
        // The result comes back through this fragment's onLocationRecieved.
        UtilMethods.getLocations(getActivity(), this);
        return view;
    }

    @Override
    public void onLocationRecieved(ArrayList<String> locationList) {
        // The whole list is used, including its first entry. A position chosen here therefore
        // matches UtilMethods.locationsList directly, unlike CreateEventActivity, which drops the
        // first entry and adds one back.
        mLocationSpinner.setAdapter(new ArrayAdapter<>(mLocationSpinner.getContext(), android.R.layout.simple_spinner_item, locationList));
        mApplyButton.setEnabled(true);
    }
}
