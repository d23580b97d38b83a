package frames;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

/** The FM editor's frame thumbnails (assets tframes/); a tap puts that frame on the photo. */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainEditingActivity activity;
    public final ArrayList<String> thumbnailPaths;

    public FrameAdapter(MainEditingActivity activity, ArrayList<String> thumbnailPaths) {
        this.activity = activity;
        this.thumbnailPaths = thumbnailPaths;
    }

    @Override
    public int getItemCount() {
        return thumbnailPaths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + thumbnailPaths.get(position))).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so a row that moved after binding
                // reports where it is now.
                activity.selectFrame(holder.getAdapterPosition());
            }
        });
    }
}
