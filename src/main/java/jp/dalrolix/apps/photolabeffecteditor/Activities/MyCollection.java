/*
 * Scans a folder named after app_name under external storage for image files and shows them in a
 * two-column grid. If nothing qualifies, it shows an empty-state layout instead. The static
 * imagePaths list is cleared and refilled on each onCreate and handed to ImageGridAdapter. Through
 * EmptyStateListener, showEmptyState can switch the screen to the empty layout after creation.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapters.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jp.dalrolix.apps.photolabeffecteditor.R;

import config.AdConfig;

import callbacks.EmptyStateListener;

public class MyCollection extends BaseActivity implements EmptyStateListener {

    public RecyclerView myCreation;
    /**
     * Static, so every instance of this activity shares one list; onCreate clears it before the
     * scan, and the adapter gets this same instance.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public ImageView backButton;
    public TextView createLink;
    public LinearLayout noImageLayout;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        createLink = findViewById(R.id.gotoCreate);
        // Closes the gallery and returns to the previous screen with a hint toast.
        createLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MyCollection.this, "Select Your Editing Option :) !!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        noImageLayout = findViewById(R.id.noimage);
        myCreation = findViewById(R.id.rv_mycreation);
        imagePaths.clear();
        // Resolves to the external storage root, then "/", the app_name string, and "/".
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + getString(R.string.app_name) + "/");
        // listFiles returns null when the folder does not exist, is not a directory or cannot be
        // read; that case takes the else branch and leaves the list empty.
        File[] imagear = file.listFiles();

        int count;

        if (imagear != null) {

            // Walks the listing backwards, but the sort below sets the final order, so the loop
            // direction has no effect on it.
            for (count = imagear.length - 1; count >= 0; count--) {
                String abc = (imagear[count].toString());
                File image = new File(abc);
                String m = "" + image.length();
                m = "" + image.length();

                // Keeps files larger than 1024 bytes whose path contains ".jpg", ".png" or ".jpeg"
                // anywhere. For example, a 2048-byte "p.png" is kept, while a 1024-byte "q.jpg" is
                // dropped.
                if ((image.length() > 1024) && ((image.toString().contains(".jpg") || image.toString().contains(".png") || image.toString().contains(".jpeg")))) {
                    imagePaths.add(abc);
                }
                System.out.println(abc);
            }
            // Sorting then reversing gives descending lexical order, e.g. "img_1.jpg" and
            // "img_2.jpg" end up as "img_2.jpg" first.
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
        } else {
            System.out.println("Empty Folder");
        }



       /*
        Checking emptyState and
        according to that showing or hiding empty layout.
        */

        if (imagePaths.size() <= 0) {
            // An empty list hides the grid and shows the placeholder layout; otherwise the
            // reverse.
            noImageLayout.setVisibility(View.VISIBLE);
            myCreation.setVisibility(View.GONE);
        } else {
            noImageLayout.setVisibility(View.GONE);
            myCreation.setVisibility(View.VISIBLE);
        }

        myCreation.setHasFixedSize(true);

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        myCreation.setLayoutManager(gridLayoutManager);

        // The adapter gets this activity and the shared static list, so changes the adapter makes
        // to that list are visible here too.
        ImageGridAdapter adapter = new ImageGridAdapter(this, imagePaths);
        myCreation.setAdapter(adapter);
    }

    @Override
    public void showEmptyState() {
        noImageLayout.setVisibility(View.VISIBLE);
        myCreation.setVisibility(View.GONE);
    }

    public void callback(View view) {
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the base class tears down the activity.
        adView.destroy();
        super.onDestroy();
    }
}
