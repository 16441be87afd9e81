/*
 * Turns the banner request's outcome into exactly one setupBanners call on the dashboard: the
 * server's rows when the answer is usable, null for anything else, a network failure included.
 */
package app.keygen.core.callback;

import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.api.advertisement.BannerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the server's banners to the dashboard, or null (the default banners) when there are none.
 */
public class AdvertisementCallback implements Callback<ApiResponse<BannerData>>
{
	public final DashboardActivity activity;

	public AdvertisementCallback(DashboardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ApiResponse<BannerData>> call, Response<ApiResponse<BannerData>> response)
	{
		ApiResponse<BannerData> body = response.body();
		// Rows are passed only when the HTTP call succeeded, the status equals success ignoring
		// case and data holds at least one row; an empty list takes the null path just like an
		// error.
		if (response.isSuccessful() && "success".equalsIgnoreCase(body.getStatus()) && body.getData() != null && body.getData().size() > 0)
			activity.setupBanners(body.getData());
		else
			activity.setupBanners(null);
	}

	@Override
	public void onFailure(Call<ApiResponse<BannerData>> call, Throwable t)
	{
		activity.setupBanners(null);
	}
}
