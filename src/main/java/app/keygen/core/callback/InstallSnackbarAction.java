/*
 * Passes the click straight to the dashboard's shared appUpdateManager, so it acts on whatever
 * update that manager holds; it keeps no state besides the activity.
 */
package app.keygen.core.callback;

import android.view.View;

import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;

/**
 * The snackbar's Install: completes the downloaded update.
 */
public class InstallSnackbarAction implements View.OnClickListener
{
	public final DashboardActivity activity;

	public InstallSnackbarAction(DashboardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.appUpdateManager.completeUpdate();
	}
}
