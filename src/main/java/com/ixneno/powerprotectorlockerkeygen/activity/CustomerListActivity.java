/*
 * Shows a paged list of customers fetched from a remote service, with server-side paging by
 * customer status, device status, financer or search text, and client-side narrowing by a status
 * spinner or typed prefix. Every request goes through loadCustomers, and each caller that restarts
 * the list clears customers and lastRequestedPage first, then asks for page "1". Each successful
 * response appends its rows to customers and stores the next page token in nextPage. The scroll
 * listener asks for nextPage when a drag reaches the end of the list, reusing the search text or
 * listFinancerId so later pages match the first one.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CustomerAdapter;
import app.ui.FinancerSpinnerAdapter;
import app.keygen.core.listener.FinancerListCallback;
import app.keygen.core.listener.FinancerSelectedListener;
import app.keygen.core.model.customer.Customer;
import app.keygen.core.model.customer.CustomerListResponse;
import app.keygen.core.model.financer.Financer;
import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerListActivity extends AppCompatActivity {
    public EditText searchText;
    public ImageView searchButton, filterIcon, backImage;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView customerRecycler;
    public LinearLayout progressLayout;
    public TextView messageText, noCustomerText, totalCountText;
    public Spinner filterSpinner, bottomSheetSpinner;
    public LinearLayoutManager layoutManager;
    public CustomerAdapter adapter;
    public BottomSheetDialog filterSheet;
    /**
     * Rows from every page loaded so far for the current request; responses only append, so every
     * restart must clear it before asking for page "1".
     */
    public ArrayList<Customer> customers = new ArrayList<>();
    /**
     * Rebuilt from customers by the status spinner and the search watcher; the adapter is swapped
     * to this list while either narrowing is active.
     */
    public ArrayList<Customer> filteredCustomers = new ArrayList<>(); // for search filter
    /**
     * Read only by showFilterSheet, which shows a toast instead of filling the spinner when it is
     * null or empty.
     */
    public ArrayList<Financer> financerList;
    /**
     * Created in onCreate before the first request; every request passes its getTimeMillis value
     * as the timestamp argument.
     */
    public SessionTimer timeProvider;
    /**
     * True from enqueue until a callback or the catch in loadCustomers runs; the status spinner
     * ignores selections while it is set.
     */
    public boolean isLoading = false;
    /**
     * Set when a drag starts and cleared when the end of the list is reached, so one drag triggers
     * at most one page request.
     */
    public boolean isScrolling = false;
    /**
     * Token from the last successful response, or null when the server sent an empty one, which
     * stops the scroll listener from paging.
     */
    public String nextPage = null;
    /**
     * Page last sent to loadCustomers, used to skip repeats of the same page. A failed request
     * clears it, so the same page can be asked for again.
     */
    public String lastRequestedPage = null;
    /**
     * Financer id last sent to loadCustomers, so later pages keep the list's financer filter.
     */
    public String listFinancerId = "";
    /**
     * These three are re-read from SharedPrefsHelper on every loadCustomers call and sent with
     * each request.
     */
    public String mpin = "";
    public String accountId = "";
    public String authToken = "";
    public int firstVisibleItem, lastVisibleItem, visibleItemCount;
    /**
     * When both status filters are 0 or more, loadCustomers uses customerStatusFilter and ignores
     * deviceStatusFilter.
     */
    public int customerStatusFilter = -1; // -1 means no index filter
    public int deviceStatusFilter = -1;  // -1 means no lockIndex filter
    /**
     * Starts null; the filter sheet's apply button sends whatever it holds as the financer for
     * page "1".
     */
    public String financerId = null;
    public AppCompatButton applyButton;

    /**
     * Spinner position 0, which the status filter treats as keeping every row.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Picks one endpoint in fixed order: a non-null query always uses search, then
     * customerStatusFilter if 0 or more, then deviceStatusFilter if 0 or more, else the plain page
     * list, which is the only endpoint sent financerId. For example, query null,
     * customerStatusFilter 2 and deviceStatusFilter 1 uses the customer status endpoint with "2".
     * Results land asynchronously in the callback below.
     */
    public final void loadCustomers(long timestamp, String query, String page, String financerId) {
        try {

            // A scroll that fires again while page "2" is pending, or after it loaded, sends "2"
            // again and is dropped here; restarts clear lastRequestedPage, otherwise a second page
            // "1" would be dropped too.
            if (lastRequestedPage != null && lastRequestedPage.equals(page)) {
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                return; // already loaded
            }

            // Recorded before the request is sent, so repeats during the request are skipped as
            // well.
            lastRequestedPage = page;
            listFinancerId = financerId;

            messageText.setText(getString(R.string.PleaseWaitLoadingCustomerList));
            progressLayout.setVisibility(View.VISIBLE);
            noCustomerText.setVisibility(View.GONE);

            mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());

            accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());

            authToken = SharedPrefsHelper.getString("AuthToken", getApplicationContext());

            // Every exit below clears this again: both callbacks and the outer catch.
            isLoading = true;
            Call<CustomerListResponse> call;
            String methodName = "";
            if (query == null) {
                if (customerStatusFilter >= 0) {
                    methodName = "getCustomerListByCustomerStatusPage";
                    call = RetrofitClient.getService()
                            .getCustomerListByCustomerStatusPage("", accountId, authToken, mpin, page, String.valueOf(customerStatusFilter), String.valueOf(timestamp));
                } else if (deviceStatusFilter >= 0) {
                   methodName = "getCustomerListByDeviceStatusPage";
                    call = RetrofitClient.getService()
                            .getCustomerListByDeviceStatusPage("", accountId, authToken, mpin, page, String.valueOf(deviceStatusFilter), String.valueOf(timestamp));
                } else {
                    methodName = "getCustomerListPage";

                    call = RetrofitClient.getService()
                            .getCustomerListPage("", accountId, authToken, mpin, page, financerId, String.valueOf(timestamp));
                }
            } else {
                methodName = "getCustomerListSearchPage";

                call = RetrofitClient.getService()
                        .getCustomerListSearchPage("", accountId, authToken, mpin, query, page, String.valueOf(timestamp));
            }
            Log.e("RESPONSE", methodName);

            // Retrofit on Android runs these callbacks on the main thread, so they can update
            // views directly.
            call.enqueue(new Callback<CustomerListResponse>() {
                @Override
                public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {

                    try {
                        isLoading = false;
                        progressLayout.setVisibility(View.GONE);
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);

                        if (response.isSuccessful()) {
                            // An empty token marks the last page; nextPage becomes null and the
                            // scroll listener stops asking.
                            if (!response.body().getNextPage().isEmpty()) {
                                nextPage = response.body().getNextPage();
                                Log.e("Page", "onResponse: " + response.body().getNextPage());
                            } else {
                                nextPage = null;
                            }

                            // A body without a status is shown like an error: empty view, a zero
                            // count and a generic message.
                            if (response.body().getStatus() == null) {
                                customerRecycler.setVisibility(View.GONE);
                                noCustomerText.setVisibility(View.VISIBLE);
                                totalCountText.setText("0");
                                Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                            } else if (response.body().getStatus().equalsIgnoreCase("success") && response.body().getCustomers() != null && response.body().getCustomers().size() > 0) {

                                // Rows accumulate across pages: page "1" with 20 rows then page
                                // "2" with 20 rows shows "Total : 40".
                                customers.addAll(response.body().getCustomers());
                                totalCountText.setText("Total : " + customers.size());
                                Toast.makeText(CustomerListActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                                // Points the current adapter at customers, so the full accumulated
                                // list is shown even if the adapter was last built over
                                // filteredCustomers.
                                adapter.items = customers;
                                adapter.notifyDataSetChanged();
                                customerRecycler.setVisibility(View.VISIBLE);
                                noCustomerText.setVisibility(View.GONE);

                            } else {
                                // Reached when the status is not "success" or the customer list is
                                // null or empty; the server's message is shown.
                                customerRecycler.setVisibility(View.GONE);
                                noCustomerText.setVisibility(View.VISIBLE);
                                totalCountText.setText("0");
                                Toast.makeText(CustomerListActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Non-2xx HTTP response: the status line message from the raw response
                            // is shown instead of a body message.
                            customerRecycler.setVisibility(View.GONE);
                            noCustomerText.setVisibility(View.VISIBLE);
                            totalCountText.setText("0");
                            Toast.makeText(CustomerListActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // Any exception while reading the body ends in the same empty state, with
                        // the exception message in the toast.
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                        totalCountText.setText("0");
                        Toast.makeText(CustomerListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CustomerListResponse> call, Throwable throwable) {
                    // Clearing isLoading lets the status spinner work again; the cleared page
                    // guard allows the same page to be retried.
                    isLoading = false;
                    lastRequestedPage = null;
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    progressLayout.setVisibility(View.GONE);
                    // Rows of earlier pages stay shown when a later page fails.
                    if (customers.isEmpty()) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                        totalCountText.setText("0");
                    }
                    Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request; lastRequestedPage stays set
            // here, so the same page is still skipped until a caller clears it.
            isLoading = false;
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
            progressLayout.setVisibility(View.GONE);
            customerRecycler.setVisibility(View.GONE);
            noCustomerText.setVisibility(View.VISIBLE);
            totalCountText.setText("0");
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new bottom sheet on every call and wires its apply button before filling its
     * financer spinner.
     */
    public final void showFilterSheet() {
        // Initialize dialog
        filterSheet = new BottomSheetDialog(this, 0);
        filterSheet.setContentView(R.layout.filterbottomsheetlayout);

        bottomSheetSpinner = filterSheet.findViewById(R.id.spinnerFL);
        applyButton = filterSheet.findViewById(R.id.apply);

        Log.e("RESPONSE", "showBottomSheetDialog");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply drops any status filter and search text, so the reload always uses the
                // plain page endpoint with financerId.
                long timestamp = timeProvider.getTimeMillis();
                nextPage = "1";
                lastRequestedPage = null;
                customerStatusFilter = -1;
                deviceStatusFilter = -1;
                // Cleared before the search text is emptied, so the text watcher's empty-text
                // branch sees no rows and shows the empty view until the response arrives.
                customers.clear();
                searchText.setText("");
                filterSheet.cancel();

                loadCustomers(timestamp, null, nextPage, financerId);

            }
        });
        // The spinner is filled only when financers exist; the sheet is shown and apply still
        // works either way.
        if (financerList != null && financerList.size() > 0) {
            FinancerSpinnerAdapter spinnerAdapter = new FinancerSpinnerAdapter(this, R.layout.spinner_list_item, financerList);
            bottomSheetSpinner.setAdapter(spinnerAdapter);

            bottomSheetSpinner.setOnItemSelectedListener(new FinancerSelectedListener(this));
        } else {
            Toast.makeText(this, getString(R.string.FinancerListNotFound), Toast.LENGTH_LONG).show();
        }
        filterSheet.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        // FLAG_SECURE keeps the window out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        searchText = findViewById(R.id.SearchTxt);
        searchButton = findViewById(R.id.Search);
        swipeRefresh = findViewById(R.id.SwipeRefresh);
        customerRecycler = findViewById(R.id.CustomerRV);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);
        noCustomerText = findViewById(R.id.NoCustomerList);
        filterSpinner = findViewById(R.id.spinnerFL);
        totalCountText = findViewById(R.id.total_count);
        filterIcon = findViewById(R.id.ic_filter);
        backImage = findViewById(R.id.back_image);



        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        customerRecycler.setLayoutManager(layoutManager);
        customerRecycler.setHasFixedSize(true);

        // The adapter starts over customers itself, so rows appended by loadCustomers show after
        // notifyDataSetChanged.
        adapter = new CustomerAdapter(this, customers);
        customerRecycler.setAdapter(adapter);

        // Handle incoming intent extras for filters
        if (getIntent().hasExtra("index")) {
            // "index" wins over "lockindex" when both are present; in either case the status
            // spinner is hidden, and missing values fall back to -1.
            customerStatusFilter = getIntent().getIntExtra("index", -1);
            filterSpinner.setVisibility(View.GONE);
        } else if (getIntent().hasExtra("lockindex")) {
            deviceStatusFilter = getIntent().getIntExtra("lockindex", -1);
            filterSpinner.setVisibility(View.GONE);
        } else {
            filterSpinner.setVisibility(View.VISIBLE);
        }

        // Must exist before the first loadCustomers call and before any listener that reads it.
        timeProvider=new SessionTimer();
        long timestamp =timeProvider.getTimeMillis();

        // Load first page customer
        nextPage = "1";
        customers.clear();
        // The first page carries no financer, so listFinancerId becomes "" and later pages stay
        // unfiltered by financer.
        loadCustomers(timestamp, null, nextPage, "");

        // Entries come from R.array.codes; the listener below maps positions 0 to 4 to status
        // strings.
        ArrayAdapter<CharSequence> codesAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.codes, R.layout.spinner_list_item);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(codesAdapter);

        // filter customer by Status
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Narrows only rows already loaded; no request is made. Position 0 keeps all, and
                // 1, 2, 3 and 4 keep rows whose status is "1", "3", "0" and "2" respectively, so
                // position 2 keeps rows with status "3".
                if (!isLoading) {
                    filteredCustomers.clear();
                    for (int i = 0; i < customers.size(); i++) {
                        if (position == 0 ||
                                (position == 1 && customers.get(i).getStatus().equalsIgnoreCase("1")) ||
                                (position == 2 && customers.get(i).getStatus().equalsIgnoreCase("3")) ||
                                (position == 3 && customers.get(i).getStatus().equalsIgnoreCase("0")) ||
                                (position == 4 && customers.get(i).getStatus().equalsIgnoreCase("2"))) {
                            filteredCustomers.add(customers.get(i));
                        }

                    }
                    // The count shows only the narrowed rows, not everything loaded.
                    totalCountText.setText("Total : " + filteredCustomers.size() + "");

                    if (filteredCustomers.size() == 0) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        customerRecycler.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    // Later page responses append to customers and repoint this adapter's items,
                    // which undoes the narrowing.
                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without setting a result.
                CustomerListActivity.this.finish();
            }
        });

        // Pull-to-refresh
        swipeRefresh.setOnRefreshListener( () -> {
            // Resets everything, including status filters that came from intent extras, shows the
            // spinner again at position 0, and reloads page "1" with no financer.
            swipeRefresh.setRefreshing(true);
            long refreshTimestamp = timeProvider.getTimeMillis();
            // Cleared before the text is emptied, so the watcher's empty-text branch builds the
            // adapter over an empty list.
            customers.clear();
            searchText.setText("");
            lastRequestedPage = null;
            customerStatusFilter = -1;
            deviceStatusFilter = -1;
            filterSpinner.setVisibility(View.VISIBLE);
            filterSpinner.setSelection(DEFAULT_INDEX);
            loadCustomers(refreshTimestamp, null, "1", "");
        });

        // Search button click
        searchButton.setOnClickListener(v -> {
            // Only an exactly empty field is rejected; text made of spaces is still sent as a
            // search query.
            if (searchText.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(CustomerListActivity.this, getString(R.string.PleaseEnterCustomerAnyDetails), Toast.LENGTH_SHORT).show();
            } else {
                // A search clears the status filters and restarts at page "1"; loadCustomers then
                // uses the search endpoint because the query is non-null.
                swipeRefresh.setRefreshing(true);
                long searchTimestamp = timeProvider.getTimeMillis();
                customers.clear();
                lastRequestedPage = null;
                customerStatusFilter = -1;
                deviceStatusFilter = -1;
                filterSpinner.setVisibility(View.VISIBLE);
                filterSpinner.setSelection(DEFAULT_INDEX);
                loadCustomers(searchTimestamp, searchText.getText().toString(), "1", "");
            }
        });

        // Search text filter
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    filteredCustomers.clear();
                    for (int i = 0; i < customers.size(); i++) {
                        if ((customers.get(i).getName() != null && customers.get(i).getName().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getMobile() != null && customers.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getEmail() != null && customers.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getAccountNo() != null && customers.get(i).getAccountNo().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                            filteredCustomers.add(customers.get(i));
                        }

                    }
                    if (filteredCustomers.size() == 0) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        customerRecycler.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {

                    // Empty text restores an adapter over every loaded row.
                    if (customers.size() == 0) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        customerRecycler.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(CustomerListActivity.this, customers);
                    customerRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void afterTextChanged(Editable s) {
                // Runs the same prefix filter after each edit, rebuilding the adapter a second
                // time over the same result.
                if (s.length() != 0) {
                    filteredCustomers.clear();
                    for (int i = 0; i < customers.size(); i++) {
                        if ((customers.get(i).getName() != null && customers.get(i).getName().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getMobile() != null && customers.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getEmail() != null && customers.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(i).getAccountNo() != null && customers.get(i).getAccountNo().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                            filteredCustomers.add(customers.get(i));
                        }

                    }

                    if (filteredCustomers.size() == 0) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        customerRecycler.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {

                    if (customers.size() == 0) {
                        customerRecycler.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        customerRecycler.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(CustomerListActivity.this, customers);
                    customerRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Pagination scroll
        customerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // lastVisibleItem holds the adapter's total item count, not a position.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                // Fires when the visible window reaches the end of the list: with 20 items, first
                // visible 15 and 5 on screen, 15 + 5 equals 20. Requiring the count to equal
                // customers.size stops paging while the adapter shows a narrowed list, for example
                // 8 of 20.
                if (isScrolling && (firstVisibleItem + visibleItemCount == lastVisibleItem) && lastVisibleItem == customers.size()) {
                    // Cleared before the request so further scroll events from the same drag do
                    // not page again.
                    isScrolling = false;
                    if (nextPage != null) {
                        noCustomerText.setVisibility(View.GONE);
                        long timeStamp = timeProvider.getTimeMillis();
                        String query = null;
                        // Non-empty search text keeps later pages on the search endpoint;
                        // otherwise the status filters still in the fields decide the request,
                        // with the financer that the list's first page was asked for.
                        if(!searchText.getText().toString().isEmpty()) {
                            query = searchText.getText().toString();
                            noCustomerText.setVisibility(View.GONE);
                        }
                        loadCustomers(timeStamp, query, nextPage, listFinancerId);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a drag arms paging; scroll events alone, without a drag, never load more.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) isScrolling = true;
            }
        });

        // The toolbar icon and the options menu open the same filter sheet.
        filterIcon.setOnClickListener(v -> showFilterSheet());

        try {
            // Formatting and reparsing with a date-only pattern drops the time of day: a call at
            // 15:30 sends the epoch millis of 00:00 that day in the default time zone. If parsing
            // fails, 0 is sent.
            long millis=0;
            try {
                long milliSeconds= System.currentTimeMillis();
                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = sdf.format(milliSeconds);
                Date mDate = sdf.parse(dateString);
                millis = mDate.getTime();
            } catch (Exception e) {
            }

            Log.e("RESPONSE",  "financer_list");
            // Any exception raised while sending this request is caught and ignored.
            RetrofitClient.getService().financer_list("", String.valueOf(millis)).enqueue(new FinancerListCallback(this));

        }catch (Exception e){

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("Flag", false)) {
                long timeStamp = timeProvider.getTimeMillis();
                // Status filters are not reset here, so the reload still uses customerStatusFilter
                // or deviceStatusFilter if either is 0 or more.
                customers.clear();

                lastRequestedPage = null;
                loadCustomers(timeStamp, null, "1","");
            }
        }
        if (requestCode == 11) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("Flag", false)) {
                long timeStamp = timeProvider.getTimeMillis();
                customers.clear();
                lastRequestedPage = null;
                loadCustomers(timeStamp, null, "1","");
            }
        }
        if (requestCode == 12) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("Flag", false)) {
                long timeStamp = timeProvider.getTimeMillis();
                customers.clear();
                lastRequestedPage = null;
                loadCustomers(timeStamp, null, "1","");
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.filter_menu, menu); // Inflate the menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen; the filter item opens the sheet and then falls through to the
        // superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_filter: {
                showFilterSheet();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
