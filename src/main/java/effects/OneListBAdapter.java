/*
 * Feeds a RecyclerView with one row per string in items. Each row shows a Glide-loaded image from
 * the app's assets and a label set by AdHelper.setNumberedText from the position with prefix "LK".
 * Rows are inflated from item_effects and filled on every bind. A tap on the image goes through
 * OneListBClickListener to the context's onOneListBSelected.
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

public class OneListBAdapter extends RecyclerView.Adapter<OneListBAdapter.OneListBViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public FilterSelectionListener listener;


    public OneListBAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

        // The context has to implement FilterSelectionListener, or this cast throws
        // ClassCastException during construction.
        listener = (FilterSelectionListener) this.context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OneListBAdapter.OneListBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new OneListBAdapter.OneListBViewHolder(view);
    }

    /**
     * The position is kept as a plain int in the click listener, hence the suppressed lint check,
     * so a tap reports the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull OneListBAdapter.OneListBViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),items.get(position),imageRequest);
        load.apply(new RequestOptions());
        // into() on the same ImageView replaces the request that was running for that view, so a
        // recycled row does not show a stale thumbnail.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("LK"), holder.label);
        // Only the image is clickable, and every bind swaps in a fresh listener carrying the
        // current position.
        holder.thumbnail.setOnClickListener(new OneListBClickListener(this,position));

    }


    public class OneListBViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * The holder resolves both child views once, so binding never repeats the lookup.
         */
        public OneListBViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);
        }
    }


}
