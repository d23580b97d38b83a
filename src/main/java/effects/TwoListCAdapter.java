/*
 * Feeds a RecyclerView with one row per entry in items, while each row's image comes from
 * secondItems at the same index and is loaded from the app's assets by Glide. The label is set
 * through AdHelper.setNumberedText with prefix "FD". Rows are inflated from item_effects, and a
 * tap on the image goes through TwoListCClickListener to the context's onTwoListCSelected.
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

public class TwoListCAdapter extends RecyclerView.Adapter<TwoListCAdapter.TwoListCViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public ArrayList<String> secondItems;
    public FilterSelectionListener listener;


    public TwoListCAdapter(Context context, ArrayList<String> items,ArrayList<String> resources) {
        this.context = context;
        this.items = items;
        this.secondItems = resources;
        // The context must implement FilterSelectionListener, or construction fails with
        // ClassCastException.
        listener = (FilterSelectionListener) this.context;
    }

    /**
     * The count is taken from items but images from secondItems, so secondItems needs at least
     * items.size() entries to keep binds from throwing IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TwoListCAdapter.TwoListCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdHelper.inflate(parent, R.layout.item_effects, parent, false);
        return new TwoListCAdapter.TwoListCViewHolder(view);
    }

    /**
     * The position is kept as a fixed int by the click listener, hence the suppressed lint check,
     * so a tap reports the index from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull TwoListCAdapter.TwoListCViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestManager imageRequest = Glide.with(context);
        RequestBuilder load = AdHelper.load(AdHelper.builder("file:///android_asset/"),secondItems.get(position),imageRequest);
        load.apply(new RequestOptions());
        // into() replaces the previous request on this ImageView, so a reused row does not show
        // another row's image.
        load.into(holder.thumbnail);
        AdHelper.setNumberedText(position, 1, AdHelper.builder("FD"), holder.label);
        // Only the image is clickable, and each bind replaces the listener with one that carries
        // the current position.
        holder.thumbnail.setOnClickListener(new TwoListCClickListener(this,position));
    }

    public class TwoListCViewHolder  extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView label;
        /**
         * Both views are found once here and reused by every bind of this holder.
         */
        public TwoListCViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectitemimg);
            label = itemView.findViewById(R.id.filtertext);
        }
    }
}
