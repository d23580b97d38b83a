/*
 * Shows gradient thumbnails for the square pic editor. Each entry is a path relative to the assets
 * folder; Glide loads it through the android_asset file Uri into the row. A click hands the row's
 * current position to loadGradientBackground.
 */
package m5;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** A thumbnail per gradient picture (assets gradient_bg/); a tap makes it the background. */
public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SqurepicActivity activity;
    public final ArrayList<String> gradients;

    public GradientAdapter(SqurepicActivity activity, ArrayList<String> gradients) {
        this.activity = activity;
        this.gradients = gradients;
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root must be an ImageView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + gradients.get(position))).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so it has meaning only against the gradients list
                // this adapter holds.
                activity.loadGradientBackground(holder.getAdapterPosition());
            }
        });
    }
}
