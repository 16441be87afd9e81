/*
 * Fetches the banners once in onCreate with the stored account id, MPIN and current time, flattens
 * every row's four banner fields into bannerItems while skipping nulls, and shows them in an
 * auto-cycling slider. When nothing usable arrives, a toast appears instead and the slider gets no
 * adapter.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.api.advertisement.BannerData;
import app.keygen.core.model.BannerItem;
import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;
import app.ui.ImageListAdapter;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Every banner the server has, in a slider.
 */
public class AdvertisementActivity extends AppCompatActivity {
    public SliderView sliderView;
    /**
     * Filled only from the response; each creation starts it empty and fetches again.
     */
    public ArrayList<BannerItem> bannerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.Title)).setText(getString(R.string.Advertisement));
        sliderView = findViewById(R.id.slider);
        String accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());
        String mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());
        String time = String.valueOf(new SessionTimer().getTimeMillis());
        RetrofitClient.getService().advertisement_show("", accountId, mpin, time).enqueue(new Callback<ApiResponse<BannerData>>() {
            @Override
            public void onResponse(Call<ApiResponse<BannerData>> call, Response<ApiResponse<BannerData>> response) {
                // Rows are read even when the status is not success; only HTTP success and a
                // non-null data list are required.
                if (response.isSuccessful() && response.body().getData() != null) {
                    for (BannerData banners : response.body().getData()) {
                        // Order is kept row by row, banner1 to banner4; e.g. two rows each holding
                        // banners 1 and 3 give four slides.
                        for (String url : new String[]{banners.getBanner1(), banners.getBanner2(), banners.getBanner3(), banners.getBanner4()}) {
                            if (url != null) bannerItems.add(new BannerItem(url));
                        }
                    }
                }
                // Empty covers an HTTP error, missing data and rows whose four fields are all
                // null; the toast then shows the server message on HTTP success, else the raw
                // status text.
                if (bannerItems.isEmpty()) {
                    Toast.makeText(AdvertisementActivity.this, response.isSuccessful() ? response.body().getMessage() : response.raw().message(), Toast.LENGTH_LONG).show();
                    return;
                }
                sliderView.setSliderAdapter(new ImageListAdapter(AdvertisementActivity.this, bannerItems, true));
                // Once auto cycling starts, slides advance every three seconds.
                sliderView.setScrollTimeInSec(3);
                sliderView.startAutoCycle();
            }

            @Override
            public void onFailure(Call<ApiResponse<BannerData>> call, Throwable t) {
                // A network failure shows the generic message and leaves the slider without
                // banners.
                Toast.makeText(AdvertisementActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
