/*
 * Lists the labels in LanraDexActivity's static categoryLabels and highlights the row at its
 * static selectedCategory. Both blur-editor lists read that static index. A tap here changes it,
 * rebinds every label and asks the activity to refresh its shapes, so the shape list then counts
 * and draws the new category.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.lanradex.activity.LanraDexActivity;

/** The blur editor's shape categories; a tap shows that category's shapes. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LanraDexActivity activity;

    public CategoryAdapter(LanraDexActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // One row per label; the array is static state of the activity, so it must be filled
        // before this list is laid out.
        return LanraDexActivity.categoryLabels.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(LanraDexActivity.categoryLabels[position]);
        // Accent marks the selected category and the darker primary colour marks the rest; with
        // selectedCategory 2, only row 2 is accent.
        label.setBackgroundColor(ContextCompat.getColor(activity,
                position == LanraDexActivity.selectedCategory ? R.color.colorAccent : R.color.colorPrimaryDark));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, because the position captured
                // at bind time can be stale once rows move.
                LanraDexActivity.selectedCategory = holder.getAdapterPosition();
                // Rebinds all rows, not just two, so the old highlight is cleared and the new one
                // drawn.
                notifyDataSetChanged();
                activity.refreshShapes();
            }
        });
    }
}
