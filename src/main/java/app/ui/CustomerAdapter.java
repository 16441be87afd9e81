/*
 * Binds each Customer of the given list to a customer_item row and makes the row open
 * SignatureCustomerActivity with the customer's id, IMEI and signature path. The list is held by
 * reference, so changes to it show after a notify call on this adapter. The signature flag and
 * BeforeInactive both come from whether a signature is stored.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.activity.SignatureCustomerActivity;

import app.keygen.core.model.customer.Customer;

import java.util.ArrayList;

/**
 * A row per customer. A row opens the customer's signature for result 10: to add one when none is
 * stored, else to view it.
 */
public class CustomerAdapter extends RecyclerView.Adapter
{
	/**
	 * Indexed by the status string parsed as an int, so "0" to "3" map in order, e.g. status "2"
	 * shows Deactivated; any other value or a non-number throws while binding.
	 */
	public static final String[] STATUS = {"Inactive", "Installed", "Deactivated", "Uninstalled"};

	public Activity activity;
	public ArrayList<Customer> items;

	public CustomerAdapter(Activity activity, ArrayList<Customer> items)
	{
		this.activity = activity;
		this.items = items;
	}

	public static class CustomerViewHolder extends RecyclerView.ViewHolder
	{
		public TextView nameText, mobileText, emailText, accountText, statusText;

		public CustomerViewHolder(View view)
		{
			super(view);
			nameText = view.findViewById(R.id.FullName);
			mobileText = view.findViewById(R.id.Mobile);
			emailText = view.findViewById(R.id.Email);
			accountText = view.findViewById(R.id.AccountNo);
			statusText = view.findViewById(R.id.Status);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new CustomerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
	{
		CustomerViewHolder holder = (CustomerViewHolder) h;
		// customer is final so the click lambda keeps this row's own customer, not whatever a
		// recycled holder shows later.
		final Customer customer = items.get(position);
		holder.nameText.setText(customer.getName());
		holder.mobileText.setText(customer.getMobile());
		holder.emailText.setText(customer.getEmail());
		holder.accountText.setText(customer.getAccountNo());
		holder.statusText.setText(STATUS[Integer.parseInt(customer.getStatus())]);
		holder.itemView.setOnClickListener(v -> {
			// A null or empty signature counts as unsigned: an empty string gives flag 1 and
			// BeforeInactive true, a stored path gives flag 2 and false.
			boolean signed = customer.signature != null && !customer.signature.isEmpty();
			Intent i = new Intent(activity, SignatureCustomerActivity.class);
			i.putExtra("CustomerID", customer.id);
			i.putExtra("IMEI", customer.imei);
			i.putExtra("SignatureFlag", signed ? 2 : 1);
			i.putExtra("SignaturePath", customer.signature);
			// Unsigned, the screen answers RESULT_OK with Flag once the signature is uploaded,
			// so the list reloads and shows it.
			i.putExtra("BeforeInactive", !signed);
			// The answer comes back to the hosting activity's onActivityResult under request code
			// 10.
			activity.startActivityForResult(i, 10);
		});
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
}
