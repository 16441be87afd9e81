package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixneno.powerprotectorlockerkeygen.R;

import app.keygen.core.model.BannerItem;
import app.keygen.core.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner image adapter. The flag passed in is only stored here.
 */
public class ImageListAdapter extends c.h.a.g_2<ImageListAdapter.ImageViewHolder>
{

    public final List<BannerItem> items;
	public Activity activity;
	public LoadingDialog dialog;
	public boolean flag = false;
   
	/**
	 * The list passed in is kept as-is, not copied, so later changes to it change what the adapter
	 * reports.
	 */
	public ImageListAdapter(Activity activity, ArrayList<BannerItem> items, boolean flag)
	{
		this.items = items;
		this.activity = activity;
		this.flag = flag;
	}

    // number of items shown
    @Override
    public int c()
    {
        return items.size();
    }

    /**
     * Holds the banner ImageView and the item's root view, so click handlers can be set on the
     * whole item.
     */
    public static class ImageViewHolder extends c.h.a.g_2.a_2
	{

        public ImageView image;
		public View root;

        public ImageViewHolder(View view )
		{
            super(view);

            image = (ImageView) view.findViewById(R.id.myimage);
			root = view;
        }
    }
	

}
