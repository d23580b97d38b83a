/*
 * Feeds a RecyclerView with one row per string in items. Each row shows a Glide-loaded image from
 * the app's assets and a label set by AdHelper.setNumberedText from the row position. Rows are
 * inflated from item_effects and filled on every bind. A tap on the image travels through
 * OneListAClickListener to the context's onOneListASelected.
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

public class OneListAAdapter extends RecyclerView.Adapter<OneListAAdapter.OneListAViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public FilterSelectionListener listener;


    public OneListAAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

        // The context must implement FilterSelectionListener, or this cast throws
        // ClassCastException when the adapter is built.
        listener = (FilterSelectionListener) this.context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OneListAViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new OneListAViewHolder(view);
    }

    /**
     * The position is stored as a fixed int in the click listener, which is why the lint check is
     * suppressed, so a tap reports the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull OneListAViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),items.get(position),imageRequest);
        load.apply(new RequestOptions());
        // Glide's into() replaces any earlier request on this ImageView, so a recycled row does
        // not keep showing a previous item's thumbnail.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("GD"), holder.label);
        // Only the thumbnail takes taps; the label gets no listener, and each bind replaces the
        // previous listener object.
        holder.thumbnail.setOnClickListener(new OneListAClickListener(this,position));

    }

    public class OneListAViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * Both views are looked up once per holder, so later binds reuse them without searching
         * the layout again.
         */
        public OneListAViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);
        }
    }

}
