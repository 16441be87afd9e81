/*
 * Adapts two parallel arrays into the dashboard menu's rows: icons and titles share positions, and
 * each bound row gets a MenuClickListener carrying this adapter and that position. The count comes
 * from titles alone.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;

/**
 * The dashboard's menu: nine rows, each opening its screen through MenuClickListener.
 */
public class HomeActivity extends RecyclerView.Adapter
{
	public Activity activity;

	/**
	 * icons and titles must keep the same length and order, since position indexes both; a title
	 * without an icon would throw when bound.
	 */
	public int[] icons = {R.drawable.menu_add_customer, R.drawable.menu_customers, R.drawable.menu_lock_unlock, R.drawable.menu_history,
			R.drawable.menu_advertisement, R.drawable.menu_profile, R.drawable.menu_mpin, R.drawable.menu_help, R.drawable.menu_support};

	public String[] titles = {"Add Customer", "Customer List", "Lock / Unlock", "Top-up History", "Advertisement", "Profile", "Change MPIN", "Help", "Support Guidelines"};

	public HomeActivity(Activity activity)
	{
		this.activity = activity;
	}

	public static class MenuViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView icon;
		public TextView title;

		public MenuViewHolder(View view)
		{
			super(view);
			icon = view.findViewById(R.id.menu_icon);
			title = view.findViewById(R.id.menu_title);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
	{
		MenuViewHolder holder = (MenuViewHolder) h;
		holder.icon.setImageResource(icons[position]);
		holder.title.setText(titles[position]);
		// A new listener on each bind ties the click to the position this recycled holder now
		// shows.
		holder.itemView.setOnClickListener(new MenuClickListener(this, position));
	}

	@Override
	public int getItemCount()
	{
		// Nine titles give nine rows; adding a menu entry means extending both arrays.
		return titles.length;
	}
}
