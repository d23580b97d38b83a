/*
 * Feeds a RecyclerView with one row per string in items. Each row gets an asset image loaded by
 * Glide and a label filled by AdHelper.setNumberedText from the position with prefix "GO". Holders
 * come from item_effects and are refilled on each bind. A tap on the image reaches the context's
 * onOneListCSelected through OneListCClickListener.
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

public class OneListCAdapter extends RecyclerView.Adapter<OneListCAdapter.OneListCViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public FilterSelectionListener listener;


    public OneListCAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        // A context that does not implement FilterSelectionListener makes this cast throw
        // ClassCastException when the adapter is created.
        listener = (FilterSelectionListener) this.context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OneListCAdapter.OneListCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new OneListCAdapter.OneListCViewHolder(view);
    }

    /**
     * The position is captured as a fixed int by the click listener, which is why the lint warning
     * is suppressed, so clicks reflect the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull OneListCAdapter.OneListCViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),items.get(position),imageRequest);
        load.apply(new RequestOptions());
        // Glide cancels the earlier request bound to this ImageView, so a reused holder shows only
        // this row's image.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("GO"), holder.label);
        // The label has no listener; only the thumbnail reports taps, with a new listener object
        // on each bind.
        holder.thumbnail.setOnClickListener(new OneListCClickListener(this,position));

    }

    public class OneListCViewHolder  extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * Looking the views up here, once per holder, keeps findViewById out of every bind.
         */
        public OneListCViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);

        }
    }
}
