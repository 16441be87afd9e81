/*
 * Lists transfer history rows with number, sender, receiver, date and points, each filled by
 * position from one TransactionItem. The points carry a Cr or Dr suffix chosen by the item's type.
 * The list is held by reference, so changes to it appear once the adapter is notified.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;

import app.keygen.core.api.history.TransactionItem;

import java.util.ArrayList;

public class TopHistoryAdapter extends RecyclerView.Adapter
{


	public Activity activity;	
	/**
	 * Kept as passed in, and both bind and count read it directly.
	 */
	public ArrayList<TransactionItem> transactions;
	
	public TopHistoryAdapter( Activity activity, ArrayList<TransactionItem> transactions )
	{
		super();
		this.activity=activity;
		this.transactions=transactions;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter or activity.
	 */
	public static class TopHistoryViewHolder extends RecyclerView.ViewHolder
	{
			
		public TextView numberText, fromText, toText, pointsText, dateText;
			
		public TopHistoryViewHolder( View itemView )
		{
			super(itemView);

			numberText = itemView.findViewById( R.id.transaction_number );
			fromText = itemView.findViewById( R.id.transfer_from );
			toText = itemView.findViewById( R.id.transfer_to );
			pointsText = itemView.findViewById( R.id.transfer_points );
			dateText = itemView.findViewById( R.id.transaction_date );
		}

	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
	{
		// Safe cast because onCreateViewHolder only ever creates TopHistoryViewHolder.
		TopHistoryViewHolder holder = (TopHistoryViewHolder)h;
		
		holder.numberText.setText( transactions.get(position).getNumber() );
		holder.fromText.setText( transactions.get(position).getFrom() );
		holder.toText.setText( transactions.get(position).getTo() );
		holder.dateText.setText( transactions.get(position).getDate() );
		
		// Type "0" counts as a credit and shows the points value. Any other type shows as a debit,
		// with the points value and the Dr string. getType() must not be null, or equalsIgnoreCase
		// throws.
		if( transactions.get(position).getType().equalsIgnoreCase( "0" ) )
            holder.pointsText.setText( transactions.get(position).getPoints() + " " + activity.getString(R.string.Cr) );
		else
			holder.pointsText.setText( transactions.get(position).getPoints() + " " + activity.getString(R.string.Dr) );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_history_item, parent, false);
		return new TopHistoryViewHolder( v );
	}

	@Override
	public int getItemCount()
	{
		// An empty list shows no rows. Size changes need a notify call from the caller.
		return transactions.size();
	}
	
	
	
}
