/*
 * Feeds banner images to an image slider. Each page loads its item's url with Glide and shows the
 * app icon if loading fails. A tap opens a loading dialog through ShowDialogListener, which stores
 * the dialog back into this adapter, so the adapter holds the latest one.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixneno.powerprotectorlockerkeygen.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import app.keygen.core.model.BannerItem;
import app.keygen.core.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner image adapter. Whether the banners came from the server is only stored here.
 */
public class ImageListAdapter extends SliderViewAdapter<ImageListAdapter.ImageViewHolder>
{

    /**
     * The caller's list is kept by reference, so later changes to it show once the slider is
     * refreshed.
     */
    public final List<BannerItem> items;
	public Activity activity;
	/**
	 * Null until the first tap. ShowDialogListener replaces it with a new dialog on each tap.
	 */
	public LoadingDialog dialog;
	public boolean fromServer = false;
   
	public ImageListAdapter(Activity activity, ArrayList<BannerItem> items, boolean fromServer)
	{
		this.items = items;
		this.activity = activity;
		this.fromServer = fromServer;
	}

    // number of items shown
    @Override
    public int getCount()
    {
        return items.size();
    }

    public static class ImageViewHolder extends SliderViewAdapter.ViewHolder
	{

        public ImageView image;
		public View root;

        public ImageViewHolder(View view )
		{
            super(view);

            image = view.findViewById(R.id.myimage);
			root = view;
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position)
    {
        // A failed load of the url falls back to the app_icon drawable.
        Glide.with(activity).load(items.get(position).url).error(R.drawable.app_icon).into(holder.image);
        // The please-wait text is resolved at bind time and passed into a fresh listener for this
        // page.
        holder.root.setOnClickListener(new ShowDialogListener(this, activity.getString(R.string.PleaseWait)));
    }
	

}
