package com.elbetor.csr;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbetor.csr.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The admin's feedback list loads everyone's feedback at start and again on pull to refresh. */
@Config(qualifiers = "h1200dp", shadows = FeedbackListTest.ShadowSwipeRefreshLayout.class)
public class FeedbackListTest extends AppTestCase {

    @Test
    public void loadsAllFeedbackAndReloadsOnPullToRefresh() throws IOException {
        long start = System.currentTimeMillis() / 1000 - 86400;
        int beach = createEvent("Beach cleanup", 1, start, start + 7200);
        int trees = createEvent("Tree planting", 2, start, start + 7200);
        String meera = volunteer("Meera");
        addFeedback(meera, beach, 4, "Collected plastic");
        addFeedback(volunteer("Ravi"), trees, 5, "Planted saplings");

        HomeActivity home = openFromDrawer(adminToken(), true, R.id.nav_feedback);
        RecyclerView list = home.findViewById(R.id.rv_feedback);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("[Ravi Rao: Planted saplings, Meera Rao: Collected plastic]", shown(list).toString());

        addFeedback(meera, trees, 3, "Watered them too");
        ShadowSwipeRefreshLayout srl = Shadow.extract(home.findViewById(R.id.srl_feedback));
        srl.listener.onRefresh();
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("[Meera Rao: Watered them too, Ravi Rao: Planted saplings, Meera Rao: Collected plastic]",
                shown(list).toString());
    }

    /** "name: description" of each feedback row shown, in order, and "No feedback yet" where that shows. */
    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_no_feedback).getVisibility() == View.VISIBLE) {
                rows.add("No feedback yet");
            }
            View row = list.getChildAt(i).findViewById(R.id.cl_feedback);
            if (row.getVisibility() == View.VISIBLE) {
                List<String> texts = texts(row);
                rows.add(texts.get(0) + ": " + texts.get(2));
            }
        }
        return rows;
    }

    /**
     * Keeps the refresh listener that the fragment gives its SwipeRefreshLayout, so that a test can
     * pull to refresh: under Robolectric the layout's own gesture never reaches the listener, which
     * it calls only from its spinner's view-drawn animation end.
     */
    @Implements(SwipeRefreshLayout.class)
    public static class ShadowSwipeRefreshLayout extends ShadowViewGroup {
        private SwipeRefreshLayout.OnRefreshListener listener;

        @Implementation
        protected void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
            this.listener = listener;
        }
    }
}
