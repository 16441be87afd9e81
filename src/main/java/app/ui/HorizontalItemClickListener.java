package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.TopUpHistoryActivity;

/**
 * Opens a balance tile's screen: the top-up history for Balance, else the customers of the tile's
 * status (inactive, installed, locked, unlocked, deactivated, uninstalled).
 */
public class HorizontalItemClickListener implements View.OnClickListener
{
	public final HorizontalMenuAdapter adapter;
	public final int position;

	public HorizontalItemClickListener(HorizontalMenuAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		Intent i = new Intent(view.getContext(), CustomerListActivity.class);
		switch (position)
		{
			case 0: i = new Intent(view.getContext(), TopUpHistoryActivity.class); break;
			case 1: i.putExtra("index", 0); break;
			case 2: i.putExtra("index", 1); break;
			case 3: i.putExtra("lockindex", 1); break;
			case 4: i.putExtra("lockindex", 0); break;
			case 5: i.putExtra("index", 2); break;
			case 6: i.putExtra("index", 3); break;
		}
		view.getContext().startActivity(i);
	}
}
