package adapters;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import blender.listeners.ItemCallback;
import helpers.AdHelper;
import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

/** The blender's strip of stock background thumbnails; a tap picks that background. */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BlenderActivity activity;
    public final ArrayList<String> assetPaths;

    public BackgroundAdapter(BlenderActivity activity, ArrayList<String> assetPaths) {
        this.activity = activity;
        this.assetPaths = assetPaths;
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + assetPaths.get(position))).into((ImageView) holder.itemView);
        // The activity is cast to ItemCallback only when a row is tapped, so BlenderActivity must
        // implement it or the tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemCallback) activity).onPositionSelected(holder.getAdapterPosition());
            }
        });
    }
}
