package app.keygen.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;

import java.util.UUID;

/**
 * Request time, connectivity and device id for the server calls, and the step that follows a new
 * customer's signature.
 */
public class SessionTimer
{
	/**
	 * The time sent with each request, in milliseconds.
	 */
	public long getTimeMillis()
	{
		return System.currentTimeMillis();
	}

	public static boolean isConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A stable id for this device, made from its build properties.
	 */
	public String getDeviceId()
	{
		String properties = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
		return UUID.nameUUIDFromBytes(properties.getBytes()).toString();
	}

	/**
	 * Opens the customer list in a new task, where the customer just signed for now shows.
	 */
	public void startCustomerFlow(Context context, String customerId)
	{
		Intent intent = new Intent(context, CustomerListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
