/*
 * Flips one customer's selected flag when its card is tapped, repaints that card to match and
 * tells the adapter's listener that the selection changed.
 */
package app.ui;

import android.view.View;

import com.ixneno.powerprotectorlockerkeygen.R;

public class SelectToggleListener implements View.OnClickListener
{
	public final LockUnlockAdapter.LockUnlockViewHolder holder;
    public final LockUnlockAdapter adapter;
    public final int position;
	
    public SelectToggleListener( LockUnlockAdapter adapter, int position, LockUnlockAdapter.LockUnlockViewHolder holder )
{
    this.adapter = adapter;
    this.position = position;
	this.holder = holder;
}

    @Override
    public void onClick(View view)
    {
		// The flag lives on the CustomerItem, so it survives rebinding and is what getSelected
		// reads.
		adapter.customers.get(position).selected = !adapter.customers.get( position ).selected;
		
		if( adapter.customers.get( position ).selected )
		{
			// Same colour and icons that onBindViewHolder uses for selected and unselected rows,
			// so a rebind shows the card the same way.
			holder.cardView.setBackgroundColor(adapter.activity.getColor(android.R.color.darker_gray));
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.unselectedIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.cardView.setBackgroundDrawable(adapter.activity.getDrawable(R.drawable.card_corner_bg_black));
			holder.selectedIcon.setVisibility(View.GONE);
			holder.unselectedIcon.setVisibility(View.VISIBLE);
		}
		
		// Called after the repaint on every tap, so the listener can read the new state through
		// getSelected.
		adapter.listener.onSelectionChanged();
	}
}
