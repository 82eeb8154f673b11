package com.elbetor.csr.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elbetor.csr.FilterBottomSheet;
import com.elbetor.csr.OnFilterSubmitListener;
import com.elbetor.csr.OnLocationsUpdateListener;
import com.elbetor.csr.R;
import com.elbetor.csr.UtilMethods;
import com.elbetor.csr.base.BaseActivity;
import com.elbetor.csr.fragments.AdminDashboardFragment;
import com.elbetor.csr.fragments.ChangePaswordFragment;
import com.elbetor.csr.fragments.EventsFragment;
import com.elbetor.csr.fragments.FeedbackFragment;
import com.elbetor.csr.fragments.HistoryFragment;
import com.elbetor.csr.fragments.ProfileFragment;
import com.elbetor.csr.fragments.RegistrationRequestsFragment;
import com.elbetor.csr.fragments.UsersFragment;

import java.util.ArrayList;

/**
 * The signed-in screen: a drawer menu picked by the int extra "isAdmin" (1 admin, 0 volunteer)
 * and the chosen screen in main_container. It opens on Events. The filter action opens
 * FilterBottomSheet on the lists that have filters, and the chosen filter is saved and the list
 * shown again.
 */
public class HomeActivity extends BaseActivity implements OnFilterSubmitListener,
        NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.ll_main_view)
    RelativeLayout mMainViewLl;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;

    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    private int isAdmin;
    /**
     * The menu item whose screen is shown; the filter action is offered only for the lists.
     */
    private int shownItemId;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        isAdmin = getIntent().getIntExtra("isAdmin", 0);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        boolean admin = isAdmin == 1;
        menu.findItem(R.id.nav_dashboard).setVisible(admin);
        menu.findItem(R.id.nav_users).setVisible(admin);
        menu.findItem(R.id.nav_registration_requests).setVisible(admin);
        menu.findItem(R.id.nav_feedback).setVisible(admin);

        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        // Profile and the volunteer info screen read UtilMethods.locationsList, so it is loaded
        // here; nothing on this screen waits for it.
        UtilMethods.getLocations(this, new OnLocationsUpdateListener() {
            @Override
            public void onLocationRecieved(ArrayList<String> locationList) {
            }
        });

        showScreen(R.id.nav_events);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_logout) {
            attemptLogout();
        } else {
            showScreen(item.getItemId());
        }
        return true;
    }

    /**
     * Shows the screen of a drawer item with the arguments it reads, replacing the one shown.
     */
    private void showScreen(int itemId) {
        Fragment fragment;
        Bundle arguments = new Bundle();
        switch (itemId) {
            case R.id.nav_dashboard:
                fragment = new AdminDashboardFragment();
                break;
            case R.id.nav_users:
                fragment = new UsersFragment();
                break;
            case R.id.nav_registration_requests:
                fragment = new RegistrationRequestsFragment();
                break;
            case R.id.nav_feedback:
                fragment = new FeedbackFragment();
                arguments.putInt("type", isAdmin);
                break;
            case R.id.nav_history:
                fragment = new HistoryFragment();
                arguments.putInt("type", isAdmin);
                break;
            case R.id.nav_profile:
                fragment = new ProfileFragment();
                arguments.putBoolean("type", isAdmin == 1);
                break;
            case R.id.nav_change_password:
                fragment = new ChangePaswordFragment();
                break;
            default:
                fragment = new EventsFragment();
                arguments.putInt("type", isAdmin);
                break;
        }
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

        MenuItem item = navigationView.getMenu().findItem(itemId);
        item.setChecked(true);
        getSupportActionBar().setTitle(item.getTitle());
        shownItemId = itemId;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_filter).setVisible(shownItemId == R.id.nav_events
                || shownItemId == R.id.nav_dashboard || shownItemId == R.id.nav_users
                || shownItemId == R.id.nav_registration_requests);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_filter) {
            FilterBottomSheet filterBottomSheet = FilterBottomSheet.newInstance(shownItemId);
            filterBottomSheet.show(getSupportFragmentManager(), filterBottomSheet.getTag());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * locationPosition is the chosen location's position in UtilMethods' list, statusPosition the
     * chosen status position and filterItemId the drawer item of the filtered list. The location
     * is saved as its id (0 for "All"), under the keys that list reads, and the list is shown
     * again so it loads with them.
     */
    @Override
    public void onSubmitClicked(int locationPosition, int statusPosition, int filterItemId) {
        String locationKey;
        String statusKey;
        switch (filterItemId) {
            case R.id.nav_events:
                locationKey = "event_location_filter";
                statusKey = "event_status_filter";
                break;
            case R.id.nav_dashboard:
                locationKey = "volunteer_location_filter";
                statusKey = "volunteer_request_status_filter";
                break;
            default:
                locationKey = "user_location_filter";
                statusKey = "users_status_filter";
                break;
        }
        preferencesEditor.putInt(locationKey, UtilMethods.locationsList.get(locationPosition).getId());
        preferencesEditor.putInt(statusKey, statusPosition);
        preferencesEditor.apply();
        showScreen(filterItemId);
    }
}
