package app.keygen.core.util;

import android.app.Dialog;
import android.content.Context;

/**
 * A progress dialog, and the screens that can dismiss theirs.
 */
public class ProgressDialogHost extends Dialog
{
	public interface DialogHost
	{
		void dismissProgressDialog();
	}

	public ProgressDialogHost(Context context)
	{
		super(context);
	}
}
