/*
 * Shows pattern thumbnails for the square pic editor from an array of drawable resource ids. Each
 * row is an ImageView set straight from its id. A click hands the row's current position to
 * loadPatternBackground.
 */
package m5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** A thumbnail per pattern drawable; a tap tiles it over the background. */
public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SqurepicActivity activity;
    public final int[] patterns;

    public PatternAdapter(SqurepicActivity activity, int[] patterns) {
        this.activity = activity;
        this.patterns = patterns;
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binding casts itemView to ImageView, so the root of this layout must be one.
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(patterns[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the row's current place in
                // patterns even after recycling.
                activity.loadPatternBackground(holder.getAdapterPosition());
            }
        });
    }
}
