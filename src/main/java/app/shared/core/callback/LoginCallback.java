package app.shared.core.callback;

import android.view.View;
import android.widget.Toast;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.activity.LoginActivity;
import com.ixneno.powerprotectorlockerkeygen.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login's answer: a "success" goes on to validate the device with the same time; anything
 * else brings the login button back with the server's message.
 */
public class LoginCallback implements Callback<CommonPost>
{
	public final LoginActivity activity;
	public final long time;

	public LoginCallback(LoginActivity activity, long time)
	{
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void onResponse(Call<CommonPost> call, Response<CommonPost> response)
	{
		if (response.isSuccessful() && "success".equalsIgnoreCase(response.body().getResponse()))
		{
			LoginActivity.validateDevice(activity, activity.userIdInput.getText().toString(), time);
			return;
		}
		fail(activity, response.isSuccessful() ? response.body().getMessage() : response.raw().message());
	}

	@Override
	public void onFailure(Call<CommonPost> call, Throwable t)
	{
		fail(activity, activity.getString(R.string.Something_Went_Wrong));
	}

	/**
	 * Hides the progress, shows the login button again and tells the user why.
	 */
	public static void fail(LoginActivity activity, String message)
	{
		activity.progressLayout.setVisibility(View.GONE);
		activity.loginButton.setVisibility(View.VISIBLE);
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
