package com.elbetor.csr;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.api.APIServices;
import com.elbetor.csr.api.ServiceGenerator;
import com.elbetor.csr.backend.BackendServer;
import com.elbetor.csr.model.AddFeedbackModel;
import com.elbetor.csr.model.CreateEventModel;
import com.elbetor.csr.model.LoginPojo;
import com.elbetor.csr.model.TimeSubmissionModel;
import com.elbetor.csr.model.VolunteerModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, started once in-process on a free port and reseeded
 * before each test. The app's shared static state starts empty in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String ADMIN_EMAIL = "admin@csr.test";
    protected static final String ADMIN_PASSWORD = "admin123";

    protected static BackendServer server;
    protected APIServices api;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("csr.server", server.baseUrl());
        }
    }

    @Before
    public void resetState() {
        server.reset();
        UtilMethods.locationsList = null;
        UtilMethods.locationListName.clear();
        api = ServiceGenerator.createService(APIServices.class);
    }

    /** Lets the main looper run, with time for the server to answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle(50);
        }
    }

    protected static void idle(long millis) {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static void click(View view) {
        view.performClick();
        idle(50);
    }

    /** The texts of all visible TextViews below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The error that a form's TextInputLayout shows. */
    protected static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    // Server set-up through the app's own API, as another user of the system would do it.

    protected String login(String email, String password, boolean admin) throws IOException {
        LoginPojo loginPojo = new LoginPojo();
        loginPojo.setUsername(email);
        loginPojo.setPassword(password);
        loginPojo.setPlatform("ANDROID");
        loginPojo.setAdmin(admin);
        return api.loginProfile(loginPojo).execute().body().getToken();
    }

    protected String adminToken() throws IOException {
        return login(ADMIN_EMAIL, ADMIN_PASSWORD, true);
    }

    /** Registers a volunteer of the given business location; the admin approves it when asked. */
    protected void registerVolunteer(String forename, String email, int location, boolean approve) throws IOException {
        VolunteerModel volunteer = new VolunteerModel();
        volunteer.setForename(forename);
        volunteer.setSurname("Rao");
        volunteer.setPassword("secret1");
        volunteer.setGender("Female");
        volunteer.setEmailId(email);
        volunteer.setSelfLocation("Baner Road");
        volunteer.setContactNo("9876543210");
        volunteer.setBusinessLocation(String.valueOf(location));
        api.registerProfile(volunteer).execute();
        if (approve) {
            String admin = adminToken();
            int id = api.getUsers(admin, "E", "0").execute().body().getData().stream()
                    .filter(user -> email.equals(user.getEmailId())).findFirst().get().getId();
            com.elbetor.csr.model.ActivateDeactivateUserModel activate = new com.elbetor.csr.model.ActivateDeactivateUserModel();
            activate.setToken(admin);
            activate.setUserId(id);
            activate.setIsActivateRequest(true);
            api.activateDeactiveUser(activate).execute();
        }
    }

    /** Registers forename@csr.test, approved, at business location 1 and signs it in; returns its token. */
    protected String volunteer(String forename) throws IOException {
        String email = forename.toLowerCase() + "@csr.test";
        registerVolunteer(forename, email, 1, true);
        return login(email, "secret1", false);
    }

    /** Creates an active event at the location over the given epoch-second range; returns its id. */
    protected int createEvent(String name, int location, long start, long end) throws IOException {
        CreateEventModel event = new CreateEventModel();
        event.setToken(adminToken());
        event.setEventName(name);
        event.setEventDescription(name + " description");
        event.setEventAddress("MG Road");
        event.setContactPerson("Asha");
        event.setContactNumber("9000000002");
        event.setSiteLocation(location);
        event.setStartDtTm(start);
        event.setEndDtTm(end);
        api.createEvent(event).execute();
        return api.getEventList(adminToken(), "0").execute().body().getData().stream()
                .filter(e -> name.equals(e.getEventName())).findFirst().get().getId();
    }

    /** A slot request of the logged-in volunteer for the event's whole range. */
    protected void requestSlot(String volunteerToken, int eventId, long start, long end) throws IOException {
        TimeSubmissionModel slot = new TimeSubmissionModel();
        slot.setToken(volunteerToken);
        slot.setEventid(eventId);
        slot.setStartDtTm(start);
        slot.setEndDtTm(end);
        api.timeSubmission(slot).execute();
    }

    /** Feedback of the logged-in volunteer on the event, as the add-feedback sheet sends it. */
    protected void addFeedback(String token, int eventId, double rating, String description) throws IOException {
        addFeedback(token, eventId, rating, description, null);
    }

    /** The same with a photo already uploaded to imagePath. */
    protected void addFeedback(String token, int eventId, double rating, String description, String imagePath) throws IOException {
        AddFeedbackModel feedback = new AddFeedbackModel();
        AddFeedbackModel.Data data = feedback.new Data();
        data.setEventId(eventId);
        data.setRating(rating);
        data.setDescription(description);
        data.setImgUrl1(imagePath);
        feedback.setToken(token);
        feedback.setData(data);
        api.addFeedback(feedback).execute();
    }

    /** Signs in and opens Home with the role's menu, once the locations Home loads at start have come. */
    protected static HomeActivity openHome(String token, boolean admin) {
        signIn(token, admin);
        HomeActivity home = launch(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isAdmin", admin ? 1 : 0));
        waitFor(() -> UtilMethods.locationsList != null);
        return home;
    }

    /** Picks a drawer item on Home. */
    protected static void pick(HomeActivity home, int drawerItem) {
        leaveFor(home, drawerItem);
        idle(50);
    }

    /** Picks a drawer item on Home and lets the screen change wait for the main looper. */
    protected static void leaveFor(HomeActivity home, int drawerItem) {
        NavigationView navView = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(navView.getMenu().findItem(drawerItem));
    }

    protected static HomeActivity openFromDrawer(String token, boolean admin, int drawerItem) {
        HomeActivity home = openHome(token, admin);
        pick(home, drawerItem);
        return home;
    }

    /** The data rows of a history table: the table stand-in puts them below the header in a ScrollView. */
    protected static ViewGroup tableRows(View table) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) table).getChildAt(1)).getChildAt(0);
    }

    /** The texts of the feedback sheet that a history row opened, once it shows. */
    protected static List<String> feedbackSheetTexts(FragmentActivity activity) {
        waitFor(() -> feedbackSheet(activity) != null && feedbackSheet(activity).getView() != null);
        idle(50);
        return texts(feedbackSheet(activity).getView());
    }

    private static Fragment feedbackSheet(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventBottomSheetFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The admin approves every pending slot request. */
    protected void approveAll() throws IOException {
        String admin = adminToken();
        for (com.elbetor.csr.model.EventRequestResponse.Datum request : api.getEventRequest(admin, true, "0").execute().body().getData()) {
            com.elbetor.csr.model.VolunteerAcceptRejectModel approve = new com.elbetor.csr.model.VolunteerAcceptRejectModel();
            approve.setToken(admin);
            approve.setRequestId(request.getId());
            approve.setIsApproved(true);
            api.volunteerRequest(approve).execute();
        }
    }

    /** A small picture file, as a gallery pick returns it. */
    protected static Uri photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the view, then sets and confirms the date dialog and the time dialog it leads to. */
    protected static void pickDateTime(View view, Calendar when) {
        click(view);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        idle(50);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        idle(50);
    }

    /** Stores a session as the login screen does. */
    protected static void signIn(String token, boolean admin) {
        CsrApplication.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", token).putBoolean("islogged", true).putBoolean("admin", admin).apply();
    }
}
