/*
 * Builds one event with three volunteers who each request a slot, approves the first pending
 * request through the API, then opens the admin dashboard from the drawer and waits for the two
 * rows left. The tests check the row texts, that accept and reject each remove their row and store
 * the decision, that two quick taps each act on their own row, and that tapping a card starts the
 * volunteer info screen with the request's ids. The private helpers call the API with the admin
 * token to list pending requests, decide one and read every request's status.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.model.AllHistoryResponse;
import com.elbetor.csr.model.EventRequestResponse;
import com.elbetor.csr.model.VolunteerAcceptRejectModel;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The admin dashboard lists pending slot requests, decides them in place and opens one. */
public class DashboardTest extends AppTestCase {

    /**
     * Set in openDashboard before each test and shared by all three tests.
     */
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void openDashboard() throws IOException {
        // Times are in seconds: now plus 86400, so the event starts one day ahead.
        long start = System.currentTimeMillis() / 1000 + 86400;
        // The event runs two hours, and each request below takes its first hour.
        int beach = createEvent("Beach cleanup", 2, start, start + 7200);
        for (String name : new String[]{"Asha", "Meera", "Ravi"}) {
            String email = name.toLowerCase() + "@csr.test";
            registerVolunteer(name, email, 1, true);
            // Each volunteer signs in and requests the slot with their own token, in the order
            // Asha, Meera, Ravi.
            requestSlot(login(email, "secret1", false), beach, start, start + 3600);
        }
        // Asha's request is already approved, so only Meera's and Ravi's are pending.
        decide(pending().get(0).getId(), true);

        home = openFromDrawer(adminToken(), true, R.id.nav_dashboard);
        list = home.findViewById(R.id.admiin_dashboard_recycler);
        // Exactly two rows confirms that the approved request is left off the dashboard.
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void listsPendingRequestsAndAcceptOrRejectRemovesTheRow() throws IOException {
        // Row texts in order: event name, full name, phone, gender, then the two button labels.
        assertEquals("[Beach cleanup, Meera Rao, 9876543210, Female, Accept, Reject]", texts(list.getChildAt(0)).toString());
        assertEquals("Ravi Rao", texts(list.getChildAt(1)).get(1));

        click(list.getChildAt(0).findViewById(R.id.accept_button));
        // Both the adapter count and the laid-out rows must reach one, so that row 0 is Ravi's
        // before it is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Ravi Rao", texts(list.getChildAt(0)).get(1));
        click(list.getChildAt(0).findViewById(R.id.reject_button));
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // Asha was approved in setup, Meera by the accept tap and Ravi by the reject tap.
        assertEquals("[AshaRao APPROVED, MeeraRao APPROVED, RaviRao REJECTED]", statuses().toString());
    }

    @Test
    public void secondDecisionTakenBeforeTheFirstIsShownRemovesItsOwnRow() throws IOException, InterruptedException {
        // Tapped directly with performClick, so the second tap below comes before the list is
        // refreshed.
        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        // The first answer is back but not yet shown when the second row is tapped.
        Thread.sleep(500);
        // Row 1 is still Ravi's on screen. The final statuses show that his own request was
        // rejected, not Meera's.
        list.getChildAt(1).findViewById(R.id.reject_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("[AshaRao APPROVED, MeeraRao APPROVED, RaviRao REJECTED]", statuses().toString());
    }

    @Test
    public void tappingTheCardOpensTheVolunteersInfo() throws IOException {
        // Read before the tap. Index 1 is Ravi's request, matching the second row.
        EventRequestResponse.Datum ravi = pending().get(1);
        click(list.getChildAt(1));
        Intent next = nextStarted(home);
        assertEquals(AdminVolunteerInfoActivity.class.getName(), next.getComponent().getClassName());
        // Both extras are strings, and "eventid" is expected to hold the request's id.
        assertEquals(String.valueOf(ravi.getVolunteerId()), next.getStringExtra("userid"));
        assertEquals(String.valueOf(ravi.getId()), next.getStringExtra("eventid"));
    }

    private List<EventRequestResponse.Datum> pending() throws IOException {
        return api.getEventRequest(adminToken(), true, "0").execute().body().getData();
    }

    private void decide(int requestId, boolean approve) throws IOException {
        VolunteerAcceptRejectModel decision = new VolunteerAcceptRejectModel();
        decision.setToken(adminToken());
        decision.setRequestId(requestId);
        decision.setIsApproved(approve);
        // The response is not checked, and the request is decided as soon as execute returns.
        api.volunteerRequest(decision).execute();
    }

    private List<String> statuses() throws IOException {
        List<AllHistoryResponse.Datum> all = api.getAllHistory(adminToken()).execute().body().getData();
        // Forename and surname are joined without a space, as in "AshaRao APPROVED".
        return all.stream().map(r -> r.getVolunteer().getForename() + r.getVolunteer().getSurname() + " " + r.getRequestStatus())
                .collect(Collectors.toList());
    }
}
