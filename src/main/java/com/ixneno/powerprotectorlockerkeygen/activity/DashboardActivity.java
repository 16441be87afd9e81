/*
 * Runs the retailer dashboard screen. onCreate reads the stored MPIN, account ID and auth token
 * from shared preferences, wires the two lists and the click handlers, then starts an in-app
 * update check, a balance request and an advertisement request. loadRetailerBalance sends those
 * credentials with a timestamp from SessionTimer, and on success replaces the horizontal list's
 * adapter with one built from seven values; pull-to-refresh, onResume (when the Refresh flag is
 * set) and a flagged result for request code 10 run it again. The advertisement reply goes to
 * AdvertisementCallback, and setupBanners fills the slider, falling back to three fixed images
 * when given null.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.HomeActivity;
import app.ui.HorizontalMenuAdapter;
import app.ui.ImageListAdapter;
import app.keygen.core.api.advertisement.BannerData;
import app.keygen.core.api.balance.BalanceResponse;
import app.keygen.core.callback.AdvertisementCallback;
import app.keygen.core.callback.InstallCallback;
import app.keygen.core.callback.InstallSnackbarAction;
import app.keygen.core.database.DatabaseHolder;
import app.keygen.core.database.notification.NotificationEntity;
import app.keygen.core.model.BannerItem;
import app.keygen.core.util.ProgressDialogHost;
import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.messaging.FirebaseMessaging;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The ProgressDialogHost.DialogHost contract is met by dismissProgressDialog at the end of the
 * class.
 */
public class DashboardActivity extends AppCompatActivity implements ProgressDialogHost.DialogHost {

    /**
     * Only this index of the balance and advertisement lists is read; any later entries are
     * ignored.
     */
    public static final int FIRST_INDEX = 0;
    /**
     * Used as the vertical RecyclerView's adapter and built with this activity, whatever its type
     * name suggests.
     */
    public HomeActivity verticalAdapter;
    public SliderView sliderView;
    public RecyclerView horizontalRecycler;
    public RecyclerView verticalRecycler;
    public HorizontalMenuAdapter horizontalAdapter;
    public LinearLayoutManager layoutManager;
    public ExtendedFloatingActionButton qrFab;
    /**
     * Only read by dismissProgressDialog, which tolerates it being null.
     */
    public ProgressDialogHost progressDialog;
    public ImageView logoutButton;
    public ImageView notificationButton;
    public ImageView notificationKeygenButton;
    public TextView bagBadgeView;
    public TextView retailerNameView;
    public SessionTimer timeProvider;
    /**
     * Stays null if AppUpdateManagerFactory.create throws in onCreate; the install listener and
     * onDestroy both check for null before using it.
     */
    public AppUpdateManager appUpdateManager = null;
    /**
     * These three are filled from shared preferences in onCreate and then sent with each balance
     * request; the advertisement request sends only the MPIN and account ID.
     */
    public String mpin = "";
    public String accountId = "";
    public String authToken = "";
    /**
     * Seven zeros shown until the first successful balance reply; the count matches the seven
     * values built in loadRetailerBalance.
     */
    public String[] placeholderBalances = {"0", "0", "0", "0", "0", "0", "0"};
    /**
     * Reused across setupBanners calls and cleared at the start of each call, so banners from an
     * earlier call do not pile up.
     */
    public ArrayList<BannerItem> bannerItems = new ArrayList<>();
    /**
     * Assigned in onCreate; registerInstallListener adds an InstallCallback to it from both
     * onCreate and onResume.
     */
    public Task<AppUpdateInfo> appUpdateInfoTask;

    /**
     * Reacts to Play Core install progress by showing a toast for each status, and once the update
     * is DOWNLOADED it offers an Install action in a snackbar.
     */
    public InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Toast.makeText(getApplicationContext(), "DOWNLOADED", Toast.LENGTH_LONG).show();

                Activity context = DashboardActivity.this;

                // LENGTH_INDEFINITE keeps the snackbar up until Install is tapped or it is
                // dismissed; R.id.MainLayout must exist in activity_dashboard so the snackbar has
                // a parent view.
                final Snackbar snackbar = Snackbar.make(context.findViewById(R.id.MainLayout),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);

                snackbar.setAction("Install", new InstallSnackbarAction(DashboardActivity.this));

                int snackbarActionTextColor = context.getResources().getColor(android.R.color.holo_green_dark);
                snackbar.setActionTextColor(snackbarActionTextColor);
                snackbar.show();

            } else if (state.installStatus() == InstallStatus.INSTALLED) {

                Toast.makeText(getApplicationContext(), "INSTALLED", Toast.LENGTH_LONG).show();
                if (appUpdateManager != null) {
                    // Inside this anonymous class this is the installListener object itself, so
                    // both unregister calls remove the listener registered in onCreate.
                    appUpdateManager.unregisterListener(this);
                }

            } else if (state.installStatus() == InstallStatus.INSTALLING) {

                Toast.makeText(getApplicationContext(), "INSTALLING", Toast.LENGTH_LONG).show();

            } else if (state.installStatus() == InstallStatus.FAILED) {

                Toast.makeText(getApplicationContext(), "FAILED", Toast.LENGTH_LONG).show();
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installListener);
                }
            }
        }
    };
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Hands the update info to InstallCallback on the main thread once the task succeeds; if the
     * task has already finished, the listener runs right away.
     */
    public final void registerInstallListener() {

        try {
            // If the update setup in onCreate threw before assignment, appUpdateInfoTask is null and
            // the call throws; the catch logs it, so onResume stays safe to call this.
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InstallCallback(this));

        } catch (Exception e) {
            Log.e("Exception 3 : ", e.getMessage());
        }
    }

    //region LOAD RETAILER BALANCE
    public final void loadRetailerBalance() {

        // Any exception while building or queueing the call lands in the outer catch, which stops
        // the spinner and shows the generic error.
        try {

            // The timestamp goes as a decimal string after the MPIN, and the first argument is
            // passed as an empty string.
            long currentTime = timeProvider.getTimeMillis();
            Call<BalanceResponse> call = RetrofitClient.getService().getRetailerAccountBalance("", accountId, authToken, mpin, String.valueOf(currentTime));

            // enqueue returns at once; Retrofit on Android delivers onFailure and onResponse on
            // the main thread, which is why they touch views directly.
            call.enqueue(new Callback<BalanceResponse>() {

                @Override
                public void onFailure(Call<BalanceResponse> call, Throwable t) {

                    // Every outcome stops the pull-to-refresh spinner, otherwise it would keep
                    // spinning after a failed swipe.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    Toast.makeText(DashboardActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {

                    try {

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        Toast toast;

                        // Non-2xx replies show the HTTP status message of the raw response; 2xx
                        // replies are judged by the status text in the body.
                        if (response.isSuccessful()) {

                            // A 2xx reply with no body makes getStatus throw, and the catch below
                            // turns that into an Exception toast.
                            BalanceResponse balanceResponse = response.body();

                            if (balanceResponse.getStatus() == null) {

                                toast = Toast.makeText(DashboardActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG);

                            } else if (balanceResponse.getStatus().equalsIgnoreCase("success")) {

                                // Status "success" in any letter case, with at least one data row,
                                // is the only path that updates the list; success with no rows
                                // falls through to a toast of the server message.
                                if (balanceResponse.getData() != null && balanceResponse.getData().size() > 0) {

                                    // The order is fixed: balance, then inactive, installed,
                                    // locked, unlocked, deactivated and uninstalled counts, the
                                    // same length as placeholderBalances, so HorizontalMenuAdapter
                                    // gets the same shape either way.
                                    String[] balances = {
                                            balanceResponse.getData().get(FIRST_INDEX).getBalance(),
                                            balanceResponse.getData().get(FIRST_INDEX).getInactiveDevices(),
                                            balanceResponse.getData().get(FIRST_INDEX).getInstalledDevices(),
                                            balanceResponse.getData().get(FIRST_INDEX).getLockedDevices(),
                                            balanceResponse.getData().get(FIRST_INDEX).getUnlockedDevices(),
                                            balanceResponse.getData().get(FIRST_INDEX).getDeactivatedDevices(),
                                            balanceResponse.getData().get(FIRST_INDEX).getUninstalledDevices()
                                    };


                                    // Clearing Refresh means onResume will not reload again until
                                    // something sets the flag back to true.
                                    SharedPrefsHelper.putBoolean(getApplicationContext(), "Refresh", false);

                                    // Pass the balances to your RecyclerView
                                    horizontalAdapter = new HorizontalMenuAdapter(getApplicationContext(), balances);
                                    // A new adapter replaces the placeholder one rather than
                                    // updating it in place.
                                    horizontalRecycler.setAdapter(horizontalAdapter);

                                    horizontalAdapter.notifyDataSetChanged();

                                    // Returning skips the shared toast.show() below, so a
                                    // successful load shows no message.
                                    return;

                                }

                                toast = Toast.makeText(DashboardActivity.this, balanceResponse.getMessage(), Toast.LENGTH_LONG);

                            } else {

                                toast = Toast.makeText(DashboardActivity.this, balanceResponse.getMessage(), Toast.LENGTH_LONG);
                            }

                        } else {

                            toast = Toast.makeText(DashboardActivity.this, response.raw().message(), Toast.LENGTH_LONG);
                        }

                        // Each non-success branch above assigns toast, so exactly one message is
                        // shown.
                        toast.show();

                    } catch (Exception e) {
                        Toast.makeText(DashboardActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            });

        } catch (Exception e) {

            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }
    //endregion LOAD RETAILER BALANCE

    //region OVERRIDE METHODS
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);
        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps
        // preview and on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        retailerNameView = findViewById(R.id.retailer_name);
        horizontalRecycler = findViewById(R.id.recyclerView_horizontal);
        verticalRecycler = findViewById(R.id.recyclerView_vertical);
        logoutButton = findViewById(R.id.imageLogout);
        qrFab = findViewById(R.id.QRCode);
        notificationButton = findViewById(R.id.notification);
        notificationKeygenButton = findViewById(R.id.notification_keygen);
        bagBadgeView = findViewById(R.id.notification_bag);
        timeProvider = new SessionTimer();
        // These keys are the ones the logout dialog below blanks again.
        mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());
        accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());
        authToken = SharedPrefsHelper.getString("AuthToken", getApplicationContext());

        String fullname = SharedPrefsHelper.getString("Fullname", getApplicationContext());
        retailerNameView.setText(fullname);

        // Placeholders fill the horizontal list at once, so it has content before the balance
        // reply arrives.
        horizontalAdapter = new HorizontalMenuAdapter(getApplicationContext(), placeholderBalances);

        // This field is overwritten by the vertical manager below, so afterwards it refers to the
        // vertical list's manager; each RecyclerView keeps its own instance.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(layoutManager);
        horizontalRecycler.setAdapter(horizontalAdapter);

        verticalAdapter = new HomeActivity(DashboardActivity.this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        verticalRecycler.setLayoutManager(layoutManager);
        verticalRecycler.setAdapter(verticalAdapter);

        swipeRefresh = findViewById(R.id.SwipeRefresh);

        swipeRefresh.setOnRefreshListener(() -> {

            // loadRetailerBalance clears the spinner on every outcome, so the swipe always ends.
            swipeRefresh.setRefreshing(true);

            loadRetailerBalance();
        });

        // Non-cancelable confirmation; Yes blanks the stored login, QR, signature and subscription
        // values, opens SplashActivity and finishes this activity, so Back cannot return here.
        logoutButton.setOnClickListener((View v) -> new AlertDialog.Builder(DashboardActivity.this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.Logout))
                .setMessage(getString(R.string.AreWantLogout)).setCancelable(false)
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        SharedPrefsHelper.putString("Fullname", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putString("AccountID", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putString("MPIN", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putString("AuthToken", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putBoolean(DashboardActivity.this.getApplicationContext(), "OTP_VERIFY", false);
                        SharedPrefsHelper.putBoolean(DashboardActivity.this.getApplicationContext(), "Refresh", false);
                        SharedPrefsHelper.putString("RETAILER_QR_PIC", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putBoolean(DashboardActivity.this.getApplicationContext(), "RETAILER_QR_UPDATE", false);
                        SharedPrefsHelper.putString("RETAILER_SIGNATURE_PIC", "", DashboardActivity.this.getApplicationContext());
                        SharedPrefsHelper.putBoolean(DashboardActivity.this.getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", false);
                        SharedPrefsHelper.putString("RETAILER_NUMBER", "", DashboardActivity.this.getApplicationContext());
                        // Clearing SUBSCRIBED makes the next dashboard onCreate subscribe to the
                        // Notification topic again.
                        SharedPrefsHelper.putBoolean(DashboardActivity.this.getApplicationContext(), "SUBSCRIBED", false);

                        Intent iSplash = new Intent(DashboardActivity.this, SplashActivity.class);
                        startActivity(iSplash);
                        finish();

                    }
                }).setNegativeButton(getString(R.string.No), null).show());

        qrFab.setOnClickListener((View v) -> {

            Intent iRetailerQr = new Intent(DashboardActivity.this, QrCodeSecondActivity.class);

            // The shared-element name transition_fab must match the one on the target screen's
            // view for the animation to link the two views.
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(DashboardActivity.this, qrFab, "transition_fab");
            startActivity(iRetailerQr, options.toBundle());
        });

        notificationButton.setOnClickListener((View v) -> {

            Intent PaymentCollection = new Intent(DashboardActivity.this, EmiDueListActivity.class);
            startActivity(PaymentCollection);
        });

        // The flag is set only after the subscription succeeds, so a failed attempt is tried again
        // on the next onCreate.
        if (!SharedPrefsHelper.getBoolean(getApplicationContext(), "SUBSCRIBED")) {
            FirebaseMessaging.getInstance().subscribeToTopic("Notification")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {

                                SharedPrefsHelper.putBoolean(getApplicationContext(), "SUBSCRIBED", true);

                            }
                        }
                    });
        }

        notificationKeygenButton.setOnClickListener((View v) -> {

            Intent iNotification = new Intent(DashboardActivity.this, NotificationActivity.class);
            startActivity(iNotification);
        });

        // Creating the manager, fetching the update info and registering the listener share one
        // try; if creation throws, appUpdateManager and appUpdateInfoTask both stay null.
        try {

            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Registered before the update info is handled, so download progress reaches
            // installListener; onDestroy removes it.
            appUpdateManager.registerListener(installListener);

            registerInstallListener();

        } catch (Exception e) {
            Log.e("Exception 2 : ", e.getMessage());
        }

        // The balance and advertisement requests run in parallel, and their callbacks may arrive
        // in either order.
        loadRetailerBalance();
        try {

            long currentTime = timeProvider.getTimeMillis();
            // The reply is handled by AdvertisementCallback, which is given this activity; no auth
            // token is sent with this request.
            RetrofitClient.getService().advertisement_show("", accountId, mpin, String.valueOf(currentTime)).enqueue(new AdvertisementCallback(this));

        } catch (Exception e) {
            Log.e("RESPONSE", "RESPONSE" + e.getMessage());
            // If the request cannot even be queued, the slider falls back to the fixed banners.
            setupBanners(null);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {

        super.onResume();

        // onResume also runs right after onCreate, so on first start InstallCallback is attached
        // twice, and the balance loads twice if Refresh was left true.
        registerInstallListener();

        // Refresh lets other screens ask for a reload when the user comes back; a successful
        // balance reply clears it.
        if (SharedPrefsHelper.getBoolean(getApplicationContext(), "Refresh")) {

            loadRetailerBalance();
        }

        //region NOTIFICATION BADGE COUNT
        try {

            // Re-queried on every resume with false passed to getNotifications; a query error or a
            // failed cast leaves the badge at 0.
            ArrayList<NotificationEntity> list = (ArrayList<NotificationEntity>) DatabaseHolder.getInstance(getApplicationContext()).database.notificationDao().getNotifications(false);

            // For example, 3 rows show "3" and an empty list shows "0".
            if (list.size() > 0) {
                bagBadgeView.setText("" + list.size());
            } else {
                bagBadgeView.setText("0");
            }

        } catch (Exception e) {
            bagBadgeView.setText("0");
        }

        //endregion NOTIFICATION BADGE COUNT
    }

    /**
     * With null, three fixed banner images are used and the adapter flag is false; with a list,
     * only the first element's non-null banner1 to banner4 links are used and the flag is true.
     */
    public final void setupBanners(ArrayList<BannerData> mAdvertisement) {

        // Looked up on every call, so it does not depend on onCreate having set the field.
        sliderView = findViewById(R.id.slider);
        bannerItems.clear();
        ImageListAdapter adapter;
        if (mAdvertisement == null) {
            bannerItems.add(new BannerItem("https://image.banners.example/image/Banner_01.png"));
            bannerItems.add(new BannerItem("https://image.banners.example/image/Banner_02.png"));
            bannerItems.add(new BannerItem("https://image.banners.example/image/Banner_03.png"));

            adapter = new ImageListAdapter(this, bannerItems, false);

        } else {

            // Only the first entry is read, so the list must be non-empty.
            if (mAdvertisement.get(FIRST_INDEX).getBanner1() != null) {
                bannerItems.add(new BannerItem(mAdvertisement.get(FIRST_INDEX).getBanner1()));
            }
            if (mAdvertisement.get(FIRST_INDEX).getBanner2() != null) {
                bannerItems.add(new BannerItem(mAdvertisement.get(FIRST_INDEX).getBanner2()));
            }
            if (mAdvertisement.get(FIRST_INDEX).getBanner3() != null) {
                bannerItems.add(new BannerItem(mAdvertisement.get(FIRST_INDEX).getBanner3()));
            }
            if (mAdvertisement.get(FIRST_INDEX).getBanner4() != null) {
                bannerItems.add(new BannerItem(mAdvertisement.get(FIRST_INDEX).getBanner4()));
            }

            // When no link is usable, the method returns before touching the slider, so the slider
            // keeps the visibility set in the layout.
            if (bannerItems.size() <= 0)
                return;

            // Only the server path makes the slider visible; the fallback path leaves the layout's
            // visibility as it is.
            sliderView.setVisibility(View.VISIBLE);

            adapter = new ImageListAdapter(this, bannerItems, true);
        }
        // Direction 0 and a 3-second interval are set, then auto-cycling starts right away.
        sliderView.setAutoCycleDirection(0);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is treated as the update flow's result; any result other than
        // RESULT_OK, including a cancel, counts as a failure.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Auto Update Failed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Auto Update Success", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // Code 10 reloads the balance only when the returned intent carries Flag set to true;
            // a missing intent or extra skips the reload.
            if (data != null) {
                if (data.getBooleanExtra("Flag", false)) {
                    loadRetailerBalance();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers the case where the update setup in onCreate threw before
            // appUpdateManager was assigned.
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(installListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion OVERRIDE METHODS

    @Override
    public void dismissProgressDialog() {
        // Checks for null and isShowing first, so calling this when no dialog is up does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


}
