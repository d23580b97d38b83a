/*
 * Feeds a RecyclerView with one row per entry in items, taking each row's image from the same
 * index of secondItems and loading it from the app's assets with Glide. The label is filled by
 * AdHelper.setNumberedText with prefix "FL". Holders come from item_effects, and an image tap
 * reaches the context's onTwoListBSelected through TwoListBClickListener.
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

public class TwoListBAdapter extends RecyclerView.Adapter<TwoListBAdapter.TwoListBViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public ArrayList<String> secondItems;
    public FilterSelectionListener listener;


    public TwoListBAdapter(Context context, ArrayList<String> items,ArrayList<String> resources) {
        this.context = context;
        this.items = items;
        this.secondItems = resources;
        // This cast throws ClassCastException unless the context implements
        // FilterSelectionListener.
        listener = (FilterSelectionListener) this.context;
    }

    /**
     * items only sets the count; binding reads secondItems at the same position, so secondItems
     * must be at least as long as items or a bind throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TwoListBAdapter.TwoListBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new TwoListBAdapter.TwoListBViewHolder(view);
    }

    /**
     * The position is stored as a plain int in the click listener, which is why the lint check is
     * suppressed, so clicks carry the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull TwoListBAdapter.TwoListBViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),secondItems.get(position),imageRequest);
        load.apply(new RequestOptions());
        // Glide drops the earlier request tied to this ImageView, so a recycled holder shows only
        // this row's image.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("FL"), holder.label);
        // The label takes no taps; the thumbnail gets a fresh listener with the current position
        // on every bind.
        holder.thumbnail.setOnClickListener(new TwoListBClickListener(this,position));

    }


    public class TwoListBViewHolder  extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * The views are resolved once per holder, so binds skip repeated lookups.
         */
        public TwoListBViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);
        }
    }


}
