/*
 * Drives the customer list screen against the test back end after logging in, checking paging by
 * drag, the local status and text filters, server search, the financer filter sheet, tile-specific
 * lists and row taps. loaded waits until both the first page and the financer list have arrived,
 * so each test starts from ten rows. Several tests read the activity's fields directly and, by
 * reflection, edit the back end's data to create cases the seed lacks.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.keygen.core.model.customer.Customer;

import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.SignatureCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.api.ApiService;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

public class CustomerListTest extends AppTestBase {
    /**
     * Logs in first, so the stored credentials exist when the screen starts.
     */
    static CustomerListActivity loaded(Intent intent) throws Exception {
        logIn();
        CustomerListActivity list = start(CustomerListActivity.class, intent);
        // Waits for both loads: isLoading clears with the customer page, and financerList fills
        // from its own call.
        waitFor(() -> !list.isLoading && list.financerList != null);
        return list;
    }

    static CustomerListActivity loaded() throws Exception {
        return loaded(new Intent(RuntimeEnvironment.getApplication(), CustomerListActivity.class));
    }

    static List<String> shown(CustomerListActivity list) {
        // Names of the adapter's rows, which local filtering can make differ from customers.
        return list.adapter.items.stream().map(Customer::getName).collect(Collectors.toList());
    }

    /** A finger drag up the list, as far as it goes. */
    static void dragToTheEnd(View view) {
        // All events share one timestamp; the moves climb in 100-pixel steps from y 2000 to
        // -20000, far beyond any list height, so the list scrolls past its last row and asks for
        // the next page.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2000, 0));
        for (int y = 1900; y >= -20000; y -= 100) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -20000, 0));
    }

    @Test
    public void pagesOnDragUntilTheLastPage() throws Exception {
        CustomerListActivity list = loaded();
        // The first page holds ten of the thirteen customers reached by the end of the test.
        assertEquals(10, list.customers.size());
        assertEquals("Total : 10", list.totalCountText.getText().toString());
        // A page that can't be fetched keeps the rows shown, and the next drag asks for it again.
        ApiService live = RetrofitClient.getService();
        String url = System.getProperty("backend.url");
        // Binding and then closing a socket yields a port that nothing listens on, so a client
        // aimed at it fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("backend.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Clearing the cached service makes getService build a client for the dead port. The URL
        // property is restored right after, and the live client is put back once the failed load
        // ends.
        RetrofitClient.service = null;
        RetrofitClient.getService();
        System.setProperty("backend.url", url);
        dragToTheEnd(list.customerRecycler);
        waitFor(() -> !list.isLoading);
        RetrofitClient.service = live;
        // The failed page leaves the ten rows and the total unchanged and shows the generic toast.
        assertEquals(list.getString(R.string.Something_Went_Wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.customerRecycler.getVisibility());
        assertEquals("Total : 10", list.totalCountText.getText().toString());
        // Scrolling back to the top lets the next drag cross the end again and retry the same
        // page.
        list.customerRecycler.scrollToPosition(0);
        idle();
        dragToTheEnd(list.customerRecycler);
        waitFor(() -> list.customers.size() == 13);
        // A null nextPage marks the last page, so the later drag must neither load nor duplicate
        // rows.
        assertEquals(null, list.nextPage);
        assertEquals(13, list.adapter.getItemCount());
        dragToTheEnd(list.customerRecycler);
        idle();
        assertEquals(13, list.customers.size());
    }

    @Test
    public void statusSpinnerAndTypingNarrowTheLoadedRows() throws Exception {
        CustomerListActivity list = loaded();
        // Position 1 keeps the six rows with status "1"; position 3 leaves three rows.
        list.filterSpinner.setSelection(1);
        idle();
        assertEquals(6, list.adapter.getItemCount());
        assertTrue(list.adapter.items.stream().allMatch(c -> c.getStatus().equals("1")));
        list.filterSpinner.setSelection(3);
        idle();
        assertEquals("Total : 3", list.totalCountText.getText().toString());

        // Text narrows the rows that the spinner left, on each change and without a server call.
        // "ra" matches Ravi Kumar whatever the letter case, and AC5003 matches Arjun Mehta, so
        // fields other than the name are searched.
        list.searchText.setText("ra");
        assertEquals(List.of("Ravi Kumar"), shown(list));
        list.searchText.setText("AC5003");
        assertEquals(List.of("Arjun Mehta"), shown(list));
        list.searchText.setText("zz");
        assertEquals(View.VISIBLE, list.noCustomerText.getVisibility());
    }

    @Test
    public void searchAsksTheServerOnlyWithText() throws Exception {
        CustomerListActivity list = loaded();
        // An empty query only shows a toast prompt; with text, the server search replaces the
        // loaded customers.
        list.searchText.setText("");
        list.searchButton.performClick();
        assertEquals(list.getString(R.string.PleaseEnterCustomerAnyDetails), ShadowToast.getTextOfLatestToast());

        list.searchText.setText("Rahul");
        list.searchButton.performClick();
        waitFor(() -> !list.isLoading);
        assertEquals(List.of("Rahul Verma"), list.customers.stream().map(Customer::getName).collect(Collectors.toList()));
    }

    @Test
    public void financerFilterAppliesThatFinancersCustomers() throws Exception {
        CustomerListActivity list = loaded();
        // The sheet's spinner holds three entries, with Metro Credit at position 1; choosing it
        // sets financerId to F2 before Apply is pressed.
        list.filterIcon.performClick();
        assertTrue(list.filterSheet.isShowing());
        assertEquals(3, list.bottomSheetSpinner.getAdapter().getCount());
        assertEquals("Metro Credit", list.bottomSheetSpinner.getAdapter().getItem(1).toString());
        list.bottomSheetSpinner.setSelection(1);
        idle();
        assertEquals("F2", list.financerId);
        // Apply reloads from the server for that financer, giving its four customers in server
        // order.
        list.applyButton.performClick();
        waitFor(() -> !list.isLoading);
        assertEquals(List.of("Sita Devi", "Mohan Das", "Neha Singh", "Suresh Patel"), shown(list));

        // SwipeRefreshLayout keeps its refresh listener in the private mListener field, so the
        // test reads it by reflection and calls it; the refresh returns to the unfiltered first
        // page.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.swipeRefresh)).onRefresh();
        waitFor(() -> !list.isLoading);
        assertEquals(10, list.customers.size());
        assertEquals("Ravi Kumar", list.customers.get(0).getName());

        // With eleven customers of F2 on the server, its second page brings only the eleventh.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Field rows = data.getType().getDeclaredField("customers");
        rows.setAccessible(true);
        // Sets financerId to F2 on the first eleven seeded customers by writing the field directly
        // in the server's data.
        for (Object customer : ((List<?>) rows.get(data.get(server))).subList(0, 11)) {
            Field financer = customer.getClass().getDeclaredField("financerId");
            financer.setAccessible(true);
            financer.set(customer, "F2");
        }
        list.filterIcon.performClick();
        list.bottomSheetSpinner.setSelection(1);
        idle();
        list.applyButton.performClick();
        waitFor(() -> !list.isLoading);
        dragToTheEnd(list.customerRecycler);
        // nextPage clears once the second and last page has arrived.
        waitFor(() -> list.nextPage == null);
        assertEquals(11, list.customers.size());
    }

    @Test
    public void aTileShowsOnlyItsStatus() throws Exception {
        // The lockindex extra 1 and the index extra 3 each open the screen restricted to one
        // status, and the server returns only the rows with that status.
        CustomerListActivity locked = loaded(new Intent(RuntimeEnvironment.getApplication(), CustomerListActivity.class).putExtra("lockindex", 1));
        assertEquals(List.of("Ravi Kumar", "Arjun Mehta", "Mohan Das"), shown(locked));
        CustomerListActivity uninstalled = loaded(new Intent(RuntimeEnvironment.getApplication(), CustomerListActivity.class).putExtra("index", 3));
        assertEquals(List.of("Deepa Iyer", "Rahul Verma"), shown(uninstalled));
    }

    @Test
    public void aRowOpensThatCustomersSignature() throws Exception {
        CustomerListActivity list = loaded();
        // Row 0 has a stored signature, so its intent carries flag 2 and the stored file name.
        list.customerRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent signed = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SignatureCustomerActivity.class.getName(), signed.getComponent().getClassName());
        assertEquals("C1001", signed.getStringExtra("CustomerID"));
        assertEquals(2, signed.getIntExtra("SignatureFlag", 0));
        assertEquals("sig_C1001.png", signed.getStringExtra("SignaturePath"));

        // Row 1 has no signature, so it gets flag 1 with BeforeInactive set.
        list.customerRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent unsigned = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, unsigned.getIntExtra("SignatureFlag", 0));
        assertTrue(unsigned.getBooleanExtra("BeforeInactive", false));
    }
}
