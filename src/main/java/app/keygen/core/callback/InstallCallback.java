/*
 * Receives the store's update info and, only when an update is available and the flexible type is
 * allowed, asks the dashboard's shared appUpdateManager to start that flow from the dashboard
 * itself.
 */
package app.keygen.core.callback;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;

/**
 * Starts the flexible update flow, for result 100, when the store has an update.
 */
public class InstallCallback implements OnSuccessListener<AppUpdateInfo>
{
	public final DashboardActivity activity;

	public InstallCallback(DashboardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(AppUpdateInfo info)
	{
		if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
		{
			try
			{
				// An exception from starting the flow is logged under the tag Update and otherwise
				// swallowed, so the dashboard keeps running without the update.
				activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 100);
			}
			catch (Exception e)
			{
				Log.e("Update", String.valueOf(e.getMessage()));
			}
		}
	}
}
