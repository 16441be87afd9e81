/*
 * Exercises the screens reached from the dashboard menu: adding a customer, locking several
 * customers at once, top-up history, EMI dues, advertisements, help, and an expired session on a
 * list screen. Several tests check one screen's action through another: a new customer lowers the
 * dashboard's first tile and then appears in the lock list and the customer search, and a bulk
 * lock shifts two balance tiles. The helpers start a screen and wait on its adapter, and row()
 * finds a customer's view holder by name in the lock list.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.keygen.core.model.customer.CustomerItem;
import app.keygen.core.util.SharedPrefsHelper;
import app.ui.LockUnlockAdapter;
import app.ui.TopHistoryAdapter;

import com.ixneno.powerprotectorlockerkeygen.activity.AddCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.AdvertisementActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.EmiDueListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.HelpActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MultipleLockUnlockList;
import com.ixneno.powerprotectorlockerkeygen.activity.SignatureCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.TopUpHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class MenuScreensTest extends AppTestBase {
    /** The seven tiles of a dashboard started now. */
    static String[] dashboardBalances() {
        // Starts a fresh dashboard on each call, so the counts are current. It waits only for the
        // balances, not the banners, by a change of array reference away from placeholderBalances.
        DashboardActivity dashboard = start(DashboardActivity.class);
        waitFor(() -> dashboard.horizontalAdapter.subtitles != dashboard.placeholderBalances);
        return dashboard.horizontalAdapter.subtitles;
    }

    static MultipleLockUnlockList lockList() {
        MultipleLockUnlockList screen = start(MultipleLockUnlockList.class);
        // The adapter field is non-null only after the list has loaded, so this wait marks the
        // first load.
        waitFor(() -> screen.adapter != null);
        return screen;
    }

    static LockUnlockAdapter.LockUnlockViewHolder row(MultipleLockUnlockList screen, String name) {
        // The position is the first customer with that exact name in adapter order; an absent name
        // gives -1, which is not a valid position.
        int position = screen.adapter.customers.stream().map(c -> c.name).collect(Collectors.toList()).indexOf(name);
        return (LockUnlockAdapter.LockUnlockViewHolder) holder(screen.list, position);
    }

    @Test
    public void aNewCustomerUsesAKeyGetsACodeAndGoesOnToSign() throws Exception {
        logIn();
        AddCustomerActivity form = start(AddCustomerActivity.class);
        // Validation runs in order: an empty form fails on the name first, and with name and
        // mobile filled the missing IMEI is reported next.
        form.submitButton.performClick();
        assertEquals(form.getString(R.string.EnterName), ShadowToast.getTextOfLatestToast());
        form.nameInput.setText("Lata Menon");
        form.mobileInput.setText("9810000099");
        form.submitButton.performClick();
        assertEquals(form.getString(R.string.EnterIMEI), ShadowToast.getTextOfLatestToast());
        form.imeiInput.setText("356900000099999");
        form.priceInput.setText("15000");
        form.submitButton.performClick();
        // On success the form finishes with RESULT_OK and Flag true, and starts the signature
        // screen with SignatureFlag 1 and the price carried over as a string.
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("Flag", false));
        Intent sign = shadowOf(form).getNextStartedActivity();
        assertEquals(SignatureCustomerActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(1, sign.getIntExtra("SignatureFlag", 0));
        assertEquals("15000", sign.getStringExtra("product_price"));
        // The first tile drops from 25, as seen in the dashboard test, to 24: adding one customer
        // uses one key.
        assertEquals("24", dashboardBalances()[0]);

        CustomerItem added = lockList().adapter.customers.stream().filter(c -> c.name.equals("Lata Menon")).findFirst().get();
        // The code issued for the new customer is exactly eight digits.
        assertTrue(added.code.matches("\\d{8}"));
        CustomerListActivity list = start(CustomerListActivity.class);
        // The first wait ends the initial load so it cannot overwrite the search result; after the
        // search, the partial name must put the new customer first.
        waitFor(() -> !list.isLoading);
        list.searchText.setText("Lata");
        list.searchButton.performClick();
        waitFor(() -> !list.isLoading);
        assertEquals("9810000099", list.customers.get(0).getMobile());
    }

    @Test
    public void selectedCustomersAreLockedTogether() throws Exception {
        logIn();
        MultipleLockUnlockList screen = lockList();
        // Locking with nothing selected only toasts SelectCustomers, and the row still shows
        // Unlocked.
        screen.findViewById(R.id.Lock).performClick();
        assertEquals(screen.getString(R.string.SelectCustomers), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.Unlocked), row(screen, "Sita Devi").lockStatusText.getText().toString());

        row(screen, "Sita Devi").cardView.performClick();
        row(screen, "Priya Nair").cardView.performClick();
        assertEquals("2 selected", screen.selectedText.getText().toString());
        LockUnlockAdapter before = screen.adapter;
        screen.findViewById(R.id.Lock).performClick();
        // A completed lock replaces the adapter object, so waiting for a different instance means
        // the list was reloaded with the new statuses.
        waitFor(() -> screen.adapter != before);

        assertEquals(screen.getString(R.string.Locked), row(screen, "Sita Devi").lockStatusText.getText().toString());
        assertEquals(screen.getString(R.string.Locked), row(screen, "Priya Nair").lockStatusText.getText().toString());
        // Rebound after an action that none of the checks knows, the row shows no status.
        LockUnlockAdapter.LockUnlockViewHolder sita = row(screen, "Sita Devi");
        // Edits the first transaction's action in place and rebinds by hand, so only the binding
        // logic runs and no request is made.
        screen.adapter.customers.get(sita.getAdapterPosition()).transactions.get(0).action = "punonUninstall";
        screen.adapter.onBindViewHolder(sita, sita.getAdapterPosition());
        assertEquals(View.GONE, sita.lockStatusPart.getVisibility());
        // The lock also sets the Refresh flag. Locking two unlocked customers moves the dashboard
        // counts from the dashboard test's figures: tile 3 goes from 3 to 5 and tile 4 goes from 3
        // to 1.
        assertTrue(SharedPrefsHelper.getBoolean(RuntimeEnvironment.getApplication(), "Refresh"));
        String[] balances = dashboardBalances();
        assertEquals("5", balances[3]);
        assertEquals("1", balances[4]);
    }

    @Test
    public void historyShowsCreditsAndDebitsWithTheirPoints() throws Exception {
        logIn();
        TopUpHistoryActivity screen = start(TopUpHistoryActivity.class);
        waitFor(() -> screen.list.getAdapter() != null);
        // Points are shown with Dr for a debit and Cr for a credit: row 0 is a 5-point debit and
        // row 3 a 40-point credit.
        assertEquals("5 Dr", ((TopHistoryAdapter.TopHistoryViewHolder) holder(screen.list, 0)).pointsText.getText().toString());
        assertEquals("40 Cr", ((TopHistoryAdapter.TopHistoryViewHolder) holder(screen.list, 3)).pointsText.getText().toString());
    }

    @Test
    public void emiDuesAdvertisementsAndHelpShowTheirContent() throws Exception {
        logIn();
        EmiDueListActivity dues = start(EmiDueListActivity.class);
        waitFor(() -> dues.list.getAdapter() != null);
        // The due list is compared by name; one known customer must be in it and another must not.
        List<String> names = ((app.ui.CustomerAdapter) dues.list.getAdapter()).items.stream().map(c -> c.getName()).collect(Collectors.toList());
        assertTrue(names.contains("Ravi Kumar"));
        assertTrue(!names.contains("Sita Devi"));

        AdvertisementActivity ads = start(AdvertisementActivity.class);
        waitFor(() -> ads.bannerItems.size() == 3);
        // The advertisement data holds three banners, but the slider has a single child view.
        assertEquals(1, ads.sliderView.getChildCount());

        // Index 2 selects the support guidelines page, as the title shows.
        HelpActivity help = start(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("index", 2));
        assertEquals(help.getString(R.string.SupportGuidelinesTitle), help.titleView.getText().toString());
        // An inner class, so it needs the HelpActivity instance (help.new). Even with customView
        // set, getDefaultVideoPoster must return a non-null poster.
        HelpActivity.FullscreenChromeClient chrome = help.new FullscreenChromeClient();
        chrome.customView = new View(help);
        assertNotNull(chrome.getDefaultVideoPoster());
    }

    @Test
    public void anExpiredSessionEmptiesTheListWithTheServersMessage() {
        // AccountID is stored without calling logIn(), so the history request is refused and the
        // server's message becomes the empty-state text.
        SharedPrefsHelper.putString("AccountID", "RT1001", RuntimeEnvironment.getApplication());
        TopUpHistoryActivity screen = start(TopUpHistoryActivity.class);
        waitFor(() -> screen.emptyText.getText().length() > 0);
        assertEquals("Session expired, please log in again", screen.emptyText.getText().toString());
    }
}
