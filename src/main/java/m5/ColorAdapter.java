/*
 * Lists colour swatches for the square pic editor. Each row is an item view whose background is
 * one parsed colour string. A click passes the row's position to onPick, which subclasses override
 * to send it elsewhere.
 */
package m5;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** A swatch per colour; a tap paints the square pic's background in it. */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SqurepicActivity activity;
    public final String[] colors;

    public ColorAdapter(SqurepicActivity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(AdHelper.inflate(parent, R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry must be a valid colour string.
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a row that has moved since
                // binding reports where it is now.
                onPick(holder.getAdapterPosition());
            }
        });
    }

    public void onPick(int position) {
        activity.applyColorSelection(position);
    }
}
