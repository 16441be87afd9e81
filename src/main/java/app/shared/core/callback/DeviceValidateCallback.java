/*
 * Handles the step after a successful login. A usable answer has its first Retailer row written to
 * shared preferences, and the MPIN setup screen then replaces the login screen. Every other
 * outcome goes through LoginCallback.fail, which restores the login button and shows a toast.
 */
package app.shared.core.callback;

import android.content.Intent;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.activity.LoginActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MpinSetActivity;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.model.Retailer;
import app.keygen.core.util.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device validation's answer: on success the retailer's account is stored and the MPIN screen
 * opens; otherwise the login button comes back with the server's message.
 */
public class DeviceValidateCallback implements Callback<ApiResponse<Retailer>>
{
	public final LoginActivity activity;
	public final String userId, androidId;

	public DeviceValidateCallback(LoginActivity activity, String userId, String androidId)
	{
		this.activity = activity;
		this.userId = userId;
		this.androidId = androidId;
	}

	@Override
	public void onResponse(Call<ApiResponse<Retailer>> call, Response<ApiResponse<Retailer>> response)
	{
		ApiResponse<Retailer> body = response.body();
		if (!response.isSuccessful() || !"success".equalsIgnoreCase(body.getStatus()) || body.getData() == null || body.getData().isEmpty())
		{
			// A usable answer needs HTTP success, a success status and a non-empty data list; the
			// toast shows the server's message when HTTP succeeded, else the raw HTTP status text.
			LoginCallback.fail(activity, response.isSuccessful() ? body.getMessage() : response.raw().message());
			return;
		}
		// Only the first row is used; any further rows are ignored.
		Retailer retailer = body.getData().get(0);
		// Other screens read these keys back, such as AccountID and AuthToken sent with
		// add_customer; a null field removes its key, so it later reads as empty.
		SharedPrefsHelper.putString("AccountID", retailer.accountId, activity.getApplicationContext());
		SharedPrefsHelper.putString("AuthToken", retailer.authToken, activity.getApplicationContext());
		SharedPrefsHelper.putString("Fullname", retailer.fullname, activity.getApplicationContext());
		SharedPrefsHelper.putString("RETAILER_NUMBER", retailer.mobile, activity.getApplicationContext());
		SharedPrefsHelper.putString("RETAILER_QR_PIC", retailer.qrPic, activity.getApplicationContext());
		SharedPrefsHelper.putString("RETAILER_SIGNATURE_PIC", retailer.signaturePic, activity.getApplicationContext());
		// finish takes the login screen off the back stack, so Back from the MPIN screen does not
		// return to it.
		activity.startActivity(new Intent(activity, MpinSetActivity.class));
		activity.finish();
	}

	@Override
	public void onFailure(Call<ApiResponse<Retailer>> call, Throwable t)
	{
		// A network failure shows the generic message rather than the exception's text.
		LoginCallback.fail(activity, activity.getString(R.string.Something_Went_Wrong));
	}
}
