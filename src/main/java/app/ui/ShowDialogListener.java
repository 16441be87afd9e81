/*
 * Opens a cancellable loading dialog with the given text when a banner is tapped, and stores it in
 * the adapter's dialog field.
 */
package app.ui;

import android.view.View;

import app.keygen.core.dialog.LoadingDialog;

public class ShowDialogListener implements View.OnClickListener
{
	public final ImageListAdapter adapter;
	public final String text;
    
	public ShowDialogListener( ImageListAdapter adapter, String text ) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View view)
	{
		adapter.dialog = new LoadingDialog(adapter.activity, text);
        adapter.dialog.setCancelable(true);
        // A transparent window background leaves only the dialog's own layout visible.
        adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adapter.dialog.show();
	}
	
	
}
