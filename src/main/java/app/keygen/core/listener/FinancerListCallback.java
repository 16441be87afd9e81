/*
 * Stores the server's financers on the customer list activity when the answer is a success; the
 * filter sheet reads that field later.
 */
package app.keygen.core.listener;

import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.model.financer.Financer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the server's financers for the customer list's filter sheet.
 */
public class FinancerListCallback implements Callback<ApiResponse<Financer>>
{
	public final CustomerListActivity activity;

	public FinancerListCallback(CustomerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ApiResponse<Financer>> call, Response<ApiResponse<Financer>> response)
	{
		// On an HTTP error, another status or a network failure the field is left as it was, so
		// the sheet keeps any earlier list or none at all.
		if (response.isSuccessful() && "success".equalsIgnoreCase(response.body().getStatus()))
			activity.financerList = response.body().getData();
	}

	@Override
	public void onFailure(Call<ApiResponse<Financer>> call, Throwable t)
	{
	}
}
