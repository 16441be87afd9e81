package app.keygen.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixneno.powerprotectorlockerkeygen.R;

/**
 * A dialog with a spinner and a line of text.
 */
public class LoadingDialog extends Dialog
{
	public LoadingDialog(Activity activity, String text)
	{
		super(activity);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.Message)).setText(text);
	}
}
