package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.keygen.core.model.financer.Financer;

import java.util.List;

/**
 * Shows the financers' names in the filter sheet's spinner.
 */
public class FinancerSpinnerAdapter extends ArrayAdapter<Financer>
{
	public FinancerSpinnerAdapter(Context context, int layout, List<Financer> financers)
	{
		super(context, layout, financers);
	}
}
