/*
 * Backs a RecyclerView of image tiles from a list of asset-relative paths. Each row loads its
 * image with Glide and, when tapped, reports the full asset URI of its path to clickListener. The
 * inner holder reaches the outer adapter for both the listener and the path list, so both are read
 * at tap time rather than when the row was bound.
 */
package app.shimmer.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

import helpers.AdHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageListAdapter extends RecyclerView.Adapter {

    public Context context;
    public final ArrayList<String> imagePaths;
    /**
     * Not set by this class; it must be assigned before any tile is tapped, because the click
     * handler calls it without a check.
     */
    public OnItemClickListener clickListener;

    public ImageListAdapter(ShimmerEffectActivity activity, ArrayList<String> imagePaths) {
        this.context = activity;
        this.imagePaths = imagePaths;
    }

    public interface OnItemClickListener {
        void onItemClick(String assetPath);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(AdHelper.inflate(parent, R.layout.recycler_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int position) {
        ImageViewHolder holder = (ImageViewHolder) rv;
        RequestManager manager = Glide.with(context);
        // Tiles are decoded at 150x150 and centre-cropped, cached on disk but not in memory, and
        // shown without a fade; no_image is shown both while loading and on failure.
        RequestBuilder imgReq = AdHelper.load(AdHelper.builder("file:///android_asset/"), imagePaths.get(position), manager)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate().override(150, 150).centerCrop()
                        .placeholder(R.drawable.no_image).error(R.drawable.no_image));
        imgReq.thumbnail(0.5f);
        imgReq.into(holder.imageView);
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getAdapter().clickListener.onItemClick("file:///android_asset/" + getAdapter().imagePaths.get(getAdapterPosition()));
                }
            });
        }

        final ImageListAdapter getAdapter() {
            return ImageListAdapter.this;
        }
    }
}
