/*
 * Lists customers as selectable cards with contact details, code and a lock-status badge, and
 * keeps the selection in each CustomerItem's selected flag. A card tap goes to
 * SelectToggleListener, which flips the flag, repaints the card and calls the activity back
 * through SelectionListener. getSelected then gathers the flagged customers. The hosting activity
 * must implement SelectionListener, because the constructor casts it.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;

import app.keygen.core.model.customer.CustomerItem;

import java.util.ArrayList;

public class LockUnlockAdapter extends RecyclerView.Adapter
{

	public Activity activity;
	public ArrayList<CustomerItem> customers;
	/**
	 * The hosting activity itself, cast in the constructor and called after each toggle.
	 */
	public SelectionListener listener;

	public interface SelectionListener
	{
		public void onSelectionChanged();
	}
	
	/**
	 * Walks the list in order and returns a new list of the flagged customers, so the result keeps
	 * display order. With nothing selected it returns an empty list.
	 */
	public ArrayList<CustomerItem> getSelected()
	{
		ArrayList<CustomerItem> list = new ArrayList<CustomerItem>();

		for( int i = 0; i < this.customers.size(); i++)
		{
			if( this.customers.get(i).selected )
				list.add( this.customers.get(i) );
		}

		return list;
	}
	
	public LockUnlockAdapter( Activity activity, ArrayList<CustomerItem> customers )
	{
		super();
		this.activity = activity;
		this.customers = customers;
		// Throws ClassCastException at construction if the activity does not implement
		// SelectionListener.
		listener = (SelectionListener)activity;
	}

	public class LockUnlockViewHolder extends RecyclerView.ViewHolder
	{

		public ImageView unselectedIcon, selectedIcon, lockStatusIcon;
		public TextView nameText, emailText, mobileText, imeiText, codeText, lockStatusText, purchaseDateText;
        public LinearLayout lockStatusPart;
		public CardView cardView;
		
		public LockUnlockViewHolder(View convertView)
		{
			super(convertView);

			unselectedIcon = convertView.findViewById( R.id.UnSelected );
			selectedIcon = convertView.findViewById( R.id.Selected );
			nameText = convertView.findViewById( R.id.FullName );
			emailText = convertView.findViewById( R.id.Email );
			mobileText = convertView.findViewById( R.id.Mobile );
			purchaseDateText = convertView.findViewById( R.id.PurchaseDate );
			lockStatusIcon = convertView.findViewById( R.id.LockStatusIV );
			lockStatusText = convertView.findViewById( R.id.LockStatusTV );
			imeiText = convertView.findViewById( R.id.IMEI );
			codeText = convertView.findViewById( R.id.Code );
			lockStatusPart = convertView.findViewById( R.id.LockStatusPart );
			cardView = convertView.findViewById( R.id.item );
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
	{
		LockUnlockViewHolder holder = (LockUnlockViewHolder)h;
		holder.nameText.setText( customers.get( position ).name );
		holder.emailText.setText( customers.get( position ).email );
		holder.mobileText.setText( customers.get( position ).mobile );
		holder.imeiText.setText( customers.get( position ).imei );
		holder.purchaseDateText.setText( customers.get( position ).purchaseDate );
		holder.codeText.setText( customers.get( position ).code );

		// lockStatus "0", "2" and "3" hide the badge, and "1" picks it from the transactions.
		// lockStatus must not be null. Any other value sets no visibility, so the part keeps
		// whatever an earlier bind of this recycled view left.
		if( customers.get(position).lockStatus.equalsIgnoreCase( "0" ) )
				holder.lockStatusPart.setVisibility( View.GONE );
		else if( customers.get(position).lockStatus.equalsIgnoreCase( "1" ) )
		{
			// Only the first transaction decides the label. A null or empty list, or an action that
			// none of the checks knows, hides the status part.
			if( customers.get(position).transactions != null && customers.get(position).transactions.size() > 0 )
			{
				// Made visible first because a recycled view may come from a row that hid the
				// part.
				holder.lockStatusPart.setVisibility( View.VISIBLE );

				// The checks use contains and run in order, and the first match wins. Any action
				// containing punonEnroll, punonEnrollOther included, reaches the enrolled branch.
				if( customers.get(position).transactions.get(0).getAction().contains( "punonRegister" ) )
				{
					holder.lockStatusIcon.setImageDrawable( activity.getDrawable(R.drawable.ic_unlock) );
					holder.lockStatusIcon.setVisibility( View.VISIBLE );
                    holder.lockStatusText.setText( activity.getString(R.string.Unlocked) );
                    holder.lockStatusText.setTextColor( activity.getResources().getColor(android.R.color.black) );
				}
				else if( customers.get(position).transactions.get(0).getAction().contains( "punonlock" ) )
				{
					holder.lockStatusIcon.setImageDrawable( activity.getDrawable(R.drawable.ic_lock) );
					holder.lockStatusIcon.setVisibility( View.VISIBLE );
                    holder.lockStatusText.setText( activity.getString(R.string.Locked) );
                    holder.lockStatusText.setTextColor( activity.getResources().getColor(android.R.color.holo_red_dark) );
				}
				else if( customers.get(position).transactions.get(0).getAction().contains( "punonEnroll" ) || customers.get(position).transactions.get(0).getAction().contains( "punonEnrollOther" ) )
				{
					// The enrolled state shows text only and hides the icon.
					holder.lockStatusIcon.setVisibility( View.GONE );
                    holder.lockStatusText.setText( activity.getString(R.string.Enrolled) );
                    holder.lockStatusText.setTextColor( activity.getResources().getColor(android.R.color.black) );
				}
				else
					holder.lockStatusPart.setVisibility( View.GONE );
			}
			else
			    holder.lockStatusPart.setVisibility( View.GONE ) ;
		}
		else if( customers.get(position).lockStatus.equalsIgnoreCase( "2" ) || customers.get(position).lockStatus.equalsIgnoreCase( "3" ))
		{
			holder.lockStatusPart.setVisibility( View.GONE );
		}
		
		// Selection styling is set on every bind so a recycled card does not keep another row's
		// look. It matches SelectToggleListener, so change both together.
		if( customers.get( position ).selected )
		{
			holder.cardView.setBackgroundColor(activity.getColor(android.R.color.darker_gray));
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.unselectedIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.cardView.setBackgroundDrawable(activity.getDrawable(R.drawable.card_corner_bg_black));
			holder.selectedIcon.setVisibility(View.GONE);
			holder.unselectedIcon.setVisibility(View.VISIBLE);
		}
		
		// The listener holds this bind's position and holder and uses them when the card is
		// tapped.
		holder.cardView.setOnClickListener( new SelectToggleListener(this, position, holder) );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lockunlock_item, parent, false);
        return new LockUnlockViewHolder( v );
	}

	@Override
	public int getItemCount()
	{
		return customers.size();
	}
	
	
	
}
