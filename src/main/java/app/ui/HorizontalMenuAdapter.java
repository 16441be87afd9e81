/*
 * Fills a horizontal row of menu tiles. Each tile shows an icon and title from the fixed arrays
 * here and a subtitle from the caller's array, and a tap goes to a HorizontalItemClickListener
 * carrying the tile's position. All three arrays are read by the same index, so they must stay in
 * step.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;

public class HorizontalMenuAdapter extends RecyclerView.Adapter {


    public Context context;
    public String[] subtitles;

    public HorizontalMenuAdapter(Context context , String[] subtitles) {

        this.context = context;
        this.subtitles = subtitles;
    }

    /**
     * Same order as titles: position i shows icons[i], titles[i] and subtitles[i].
     */
    public int[] icons = {R.drawable.balance_new, R.drawable.inactive, R.drawable.install_new, R.drawable.lock_new,
            R.drawable.unlock_new, R.drawable.deactiveted, R.drawable.uninstall_new};

    /**
     * The item count comes from this array, so the subtitles given to the constructor need at
     * least seven entries. With only five, binding position 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] titles = {"Balance", "Inactive Devices", "Install Devices", "Locked Devices", "Unlocked Devices", "Deactivated Devices", "Uninstall Devices"};

    public class HorizontalViewHolder extends RecyclerView.ViewHolder
    {

        public RelativeLayout rectangleLayout;
        public TextView horizontalText, nameText;
        public ImageView horizontalImage;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            rectangleLayout = itemView.findViewById(R.id.rectangles);
            horizontalText = itemView.findViewById(R.id.horizontal_textview);
            horizontalImage = itemView.findViewById(R.id.horizontal_imageview);
            nameText = itemView.findViewById(R.id.textview_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    /**
     * Binds by plain array index and gives each tile a new click listener that holds this adapter
     * and the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HorizontalViewHolder) holder).horizontalImage.setImageResource(icons[position]);
        ((HorizontalViewHolder) holder).nameText.setText(titles[position]);
        ((HorizontalViewHolder) holder).horizontalText.setText(subtitles[position]);

        ((HorizontalViewHolder) holder).rectangleLayout.setOnClickListener(new HorizontalItemClickListener(this,position));
    }


    @Override
    public int getItemCount() {
        // Fixed at seven by titles, and icons also holds seven entries.
        return titles.length;
    }
}
