/*
 * Copies the id of the financer at the selected spinner position into the activity's financerId,
 * where the filter's apply step reads it.
 */
package app.keygen.core.listener;

import android.view.View;
import android.widget.AdapterView;

import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;

/**
 * The financer chosen in the filter sheet, kept for its Apply.
 */
public class FinancerSelectedListener implements AdapterView.OnItemSelectedListener
{
	public final CustomerListActivity activity;

	public FinancerSelectedListener(CustomerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes financerList directly, so the spinner's adapter must hold that same
		// list in the same order.
		activity.financerId = activity.financerList.get(position).id;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
