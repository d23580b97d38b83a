/*
 * Shows the thumbnails of the category at LanraDexActivity.selectedCategory. The row count comes
 * from shapeRawIds and the images from the activity's static shapeThumbIds, so both arrays must
 * have the same length per category. Every action and the highlight go through the ShapeListener,
 * which is the activity itself.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import callback.ShapeListener;
import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.lanradex.activity.LanraDexActivity;

/**
 * The shapes of the chosen category. A tap applies a shape, or turns the applied one inside out;
 * a long press previews it.
 */
public class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ShapeListener listener;
    public final int[][] shapeRawIds;

    public ShapeAdapter(LanraDexActivity activity, int[][] shapeRawIds) {
        // Assigning the activity here means LanraDexActivity implements ShapeListener; the adapter
        // keeps no other link to it.
        this.listener = activity;
        this.shapeRawIds = shapeRawIds;
    }

    @Override
    public int getItemCount() {
        // Counts the shapes of the current category, so after selectedCategory changes,
        // notifyDataSetChanged must run before rows are bound again.
        return shapeRawIds[LanraDexActivity.selectedCategory].length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ImageView thumbnail = (ImageView) holder.itemView;
        thumbnail.setImageResource(LanraDexActivity.shapeThumbIds[LanraDexActivity.selectedCategory][position]);
        thumbnail.setBackgroundColor(ContextCompat.getColor(thumbnail.getContext(),
                listener.isShapeVisible(position) ? R.color.colorAccent : R.color.trans));
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleShapeMode reports whether it acted on the tapped shape; the shape is newly
                // selected only when it returns false.
                if (!listener.toggleShapeMode(holder.getAdapterPosition())) {
                    listener.selectShape(holder.getAdapterPosition());
                }
            }
        });
        thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.previewShape(holder.getAdapterPosition());
                // Redraws the list after the preview so the highlights follow the listener's new
                // state.
                listener.refreshShapes();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }
}
