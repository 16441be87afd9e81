package app.ui;

import android.view.View;

import app.keygen.core.dialog.LoadingDialog;

/**
 * Opens a cancelable LoadingDialog showing the given text, and stores it on the adapter.
 */
public class ShowDialogListener implements View.OnClickListener
{
	public final ImageListAdapter fragment;
	public final String text;
    
	public ShowDialogListener( ImageListAdapter fragment, String text ) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(View view)
	{
		// Each click makes a new dialog and overwrites the field, so only the latest dialog stays
		// reachable through the adapter.
		fragment.dialog = new LoadingDialog(fragment.activity, text);
        fragment.dialog.setCancelable(true);
        // A transparent window background lets only the dialog's own layout show.
        fragment.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        fragment.dialog.show();
	}
	
	
}
