/*
 * Feeds a RecyclerView with one row per entry in items, taking each row's image from secondItems
 * at the same index and loading it from the app's assets with Glide. The label is filled by
 * AdHelper.setNumberedText with prefix "RL". Holders come from item_effects, and an image tap
 * reaches the context's onTwoListDSelected through TwoListDClickListener.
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

public class TwoListDAdapter extends RecyclerView.Adapter<TwoListDAdapter.TwoListDViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public ArrayList<String> secondItems;
    public FilterSelectionListener listener;


    public TwoListDAdapter(Context context, ArrayList<String> items, ArrayList<String> resources) {
        this.context = context;
        this.items = items;
        this.secondItems = resources;
        // Unless the context implements FilterSelectionListener, this cast throws
        // ClassCastException when the adapter is built.
        listener = (FilterSelectionListener) this.context;
    }

    /**
     * items sets only the row count, while binding reads secondItems at the same index, so
     * secondItems must hold at least items.size() entries or a bind throws
     * IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TwoListDAdapter.TwoListDViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new TwoListDAdapter.TwoListDViewHolder(view);
    }

    /**
     * The position is captured as a plain int in the click listener, which is why the lint check
     * is suppressed, so clicks carry the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull TwoListDAdapter.TwoListDViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),secondItems.get(position),imageRequest);
        load.apply(new RequestOptions());
        // Glide replaces whatever request was attached to this ImageView, so a recycled holder
        // shows only this row's image.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("RL"), holder.label);
        // The label has no listener; the thumbnail gets a fresh one with the current position on
        // each bind.
        holder.thumbnail.setOnClickListener(new TwoListDClickListener(this,position));
    }

    public class TwoListDViewHolder  extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * The views are looked up once per holder, so binding does not repeat findViewById.
         */
        public TwoListDViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);

        }
    }
}
