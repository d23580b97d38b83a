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
import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageloading.ImageRequest;
import imageloading.ImageRequestManager;
import imageoptions.ImageOptions;

/**
 * Shows asset images as a grid of thumbnails. The list is stored, not copied, so later edits to it
 * show up here only after the adapter is notified.
 */
public class ImageListAdapter extends RecyclerView.Adapter {

    public Context context;
    public final ArrayList<String> imagePaths;
    public OnItemClickListener listener;

    public ImageListAdapter(ShimmerEffectActivity activity, ArrayList<String> imagePaths) {
        this.context = activity;
        this.imagePaths = imagePaths;
    }

    public interface OnItemClickListener {
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int position) {
        return new ImageViewHolder(AdHelper.inflate(v, R.layout.recycler_list_item, v, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int position) {
        ImageViewHolder holder = (ImageViewHolder) rv;
        ImageRequestManager manager = ImageLoader.with(context);
        // Paths are relative to the app's assets. Thumbnails are fixed at 150x150 and
        // center-cropped, and skip the memory cache, relying on the disk cache instead.
        ImageRequest imgReq = AdHelper.load(AdHelper.builder("file:///android_asset/"), imagePaths.get(position), manager)
                .apply(new ImageOptions().diskCacheStrategy(CacheStrategy.ALL).skipMemoryCache(true).dontAnimate().override(150, 150).centerCrop()
                        .placeholder(R.drawable.no_image).error(R.drawable.no_image));
        // A half-size thumbnail request loads first, ahead of the full request.
        imgReq.thumbnail(0.5f);
        imgReq.into(holder.imageView);
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) itemView.findViewById(R.id.imageView1));
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener must be an ImageClickListener, or the cast below throws.
                    OnItemClickListener _listener = getAdapter().listener;
                    d();
                    // The prefix must match the one used to load the thumbnail.
                    ShimmerEffectActivity.addSticker(((ImageClickListener) _listener).activity, "file:///android_asset/" + getAdapter().imagePaths.get(d()));
                }
            });
        }

        final ImageListAdapter getAdapter() {
            return ImageListAdapter.this;
        }
    }
}
