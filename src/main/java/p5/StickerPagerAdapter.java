/*
 * Drives the sticker grid's ViewPager with one page per StickerCategory in the given list, each
 * titled with its name. Every page is a new StickerPage fragment that gets only the category name
 * in its arguments. The fragment lists assets str/<name>/ itself and shows the files four to a
 * row, each loaded by Glide. The list is kept by reference, so getCount always reflects it as it
 * stands.
 */
package p5;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

/** A page per sticker category, titled with its name, showing the category's stickers. */
public class StickerPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final ArrayList<StickerCategory> categories;

    public StickerPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<StickerCategory> categories) {
        // With this behaviour only the page on screen is resumed; neighbouring pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).categoryName;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page = new StickerPage();
        Bundle arguments = new Bundle();
        // Passing the name in arguments lets the fragment be rebuilt later, since the fragment
        // manager recreates a fragment with its arguments.
        arguments.putString("category", categories.get(position).categoryName);
        page.setArguments(arguments);
        return page;
    }

    /** A grid of one category's stickers from assets str/<category>/. */
    public static class StickerPage extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws if the fragment was made without arguments, as happens when
            // it is not built through getItem.
            final String folder = "str/" + requireArguments().getString("category");
            String[] files;
            try {
                files = requireContext().getAssets().list(folder);
            } catch (IOException e) {
                // An unreadable folder gives an empty grid rather than a crash.
                files = new String[0];
            }
            GridView grid = new GridView(requireContext());
            grid.setNumColumns(4);
            // Layout resource 0 is never inflated, because getView builds every tile itself.
            grid.setAdapter(new ArrayAdapter<String>(requireContext(), 0, files) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    // A recycled view is reused only when it is already an ImageView.
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    // Each tile fills its column and is 160 pixels tall.
                    image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
                    // GridView measures tile 0 off the window, where Glide would wait for its width
                    // for ever: the tile's height is the size to load at
                    Glide.with(image).load(Uri.parse("file:///android_asset/" + folder + "/" + getItem(position))).override(160).into(image);
                    return image;
                }
            });
            return grid;
        }
    }
}
