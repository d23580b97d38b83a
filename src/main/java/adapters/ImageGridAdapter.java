/*
 * Binds a list of picture file paths to a grid, and each row loads its file with Glide,
 * center-cropped into the holder's thumbnail. A tap passes the path through the static
 * EditorState.imagePath, not through the intent, so the path must be set before startActivity
 * runs.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import jp.dalrolix.apps.photolabeffecteditor.Activities.ImageviewActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import state.EditorState;

/** A thumbnail per saved picture; a tap opens it in ImageviewActivity. */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    public Context context;
    public ArrayList<String> imagePaths;

    public ImageGridAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates item_collection, whose view must contain an ImageView with id
        // thumbnail.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Final so that the click listener captures this binding's path; a recycled holder gets a
        // new listener on its next bind.
        final String path = imagePaths.get(position);
        Glide.with(context).load(new File(path)).centerCrop().into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorState.imagePath = path;
                context.startActivity(new Intent(context, ImageviewActivity.class));
            }
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per created view, so binding a row does no view search.
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
