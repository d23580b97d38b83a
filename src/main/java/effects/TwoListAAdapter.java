/*
 * Feeds a RecyclerView with one row per entry in items, but each row's image comes from the
 * matching index in secondItems, loaded by Glide from the app's assets. The label is set through
 * AdHelper.setNumberedText with prefix "LS". Rows are inflated from item_effects, and an image tap
 * goes through TwoListAClickListener to the context's onTwoListASelected.
 */
package effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks.FilterSelectionListener;
import helpers.AdHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class TwoListAAdapter extends RecyclerView.Adapter<TwoListAAdapter.TwoListAViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public ArrayList<String> secondItems;
    public FilterSelectionListener listener;


    public TwoListAAdapter(Context context, ArrayList<String> items,ArrayList<String> resources) {
        this.context = context;
        this.items = items;
        this.secondItems = resources;
        // The context must implement FilterSelectionListener, or this cast throws
        // ClassCastException.
        listener = (FilterSelectionListener) this.context;
    }

    /**
     * The row count comes from items, while binding indexes secondItems, so secondItems needs at
     * least items.size() entries or a bind throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TwoListAAdapter.TwoListAViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new TwoListAAdapter.TwoListAViewHolder(view);
    }

    /**
     * The position is held as a fixed int in the click listener, hence the suppressed lint check;
     * taps report the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull TwoListAAdapter.TwoListAViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AdHelper.setNumberedText(position, 1, AdHelper.builder("LS"), holder.label);
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),secondItems.get(position),imageRequest);
        load.apply(new RequestOptions());
        // into() replaces any request already attached to this ImageView, so a recycled row does
        // not show another row's image.
        load.into(holder.thumbnail);
        // Only the thumbnail is clickable; each bind installs a new listener with the current
        // position.
        holder.thumbnail.setOnClickListener(new TwoListAClickListener(this,position));

    }

    public class TwoListAViewHolder  extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * Both child views are found once per holder and reused on every bind.
         */
        public TwoListAViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);

        }
    }
}
