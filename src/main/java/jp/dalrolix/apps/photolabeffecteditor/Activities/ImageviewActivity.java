package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

import state.EditorState;

import j5.ImageTouchListener;

import jp.dalrolix.apps.photolabeffecteditor.R;

import config.AdConfig;

public class ImageviewActivity extends BaseActivity implements View.OnClickListener {
    public ImageView imagePreview;
    /**
     * Starts empty and is replaced from EditorState in onCreate; every share method builds a File
     * from it.
     */
    public String imagePath = "";
    public ImageView waButton, fbButton, twitterButton, instaButton, moreButton;
    public AdView adView;
    /**
     * Holds the Uri built by the most recent share call; each call replaces it.
     */
    public Uri shareUri;


    /**
     * Converts pixel width to dp for the adaptive banner, e.g. 720 px at density 2.0 gives 360 dp.
     */
    public final void setUpAdBanner() {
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
    }

    @Override
    public void onClick(View v) {
        // Only the shareOnTwitter branch turns ActivityNotFoundException from startActivity into a
        // toast.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.wa:
                shareOnWhatsApp(imagePath);
                break;
            case R.id.fb:
                shareOnFacebook(imagePath);
                break;
            case R.id.twitter:
                try {
                    shareOnTwitter(imagePath);
                } catch (ActivityNotFoundException f) {
                    Toast.makeText(this, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.insta:
                shareOnInstagram(imagePath);
                break;
            case R.id.more:
                shareViaChooser(imagePath);
                break;
        }
    }

    /**
     * setOnTouchListener on the preview raises the ClickableViewAccessibility lint check, which
     * this annotation silences.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        try {
            // A NullPointerException while building the banner, for example from a missing
            // container view, ends the activity with a toast.
            setUpAdBanner();
        } catch (NullPointerException e) {
            Toast.makeText(this, "Something Is Wrong Sorry For Inconvenient... ", Toast.LENGTH_SHORT).show();
            finish();
        }

        // With no saved path there is nothing to preview or share, so the activity is finished.
        if (EditorState.imagePath == null) {
            Toast.makeText(this, " Can't Find Image, Please Re-Save The Image Or Restart The App ", Toast.LENGTH_LONG).show();
            finish();
        }

        imagePath = EditorState.imagePath;

        imagePreview = findViewById(R.id.imgpreview);

        try {
            // Any exception from parsing or loading the path is reported with a toast, and the
            // activity is finished.
            imagePreview.setImageURI(Uri.parse(imagePath));
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Please Re-Save Image Or Restart The App !!", Toast.LENGTH_SHORT).show();
            finish();
        }

        imagePreview.setOnTouchListener(new ImageTouchListener());

        waButton = findViewById(R.id.wa);
        waButton.setOnClickListener(this);
        fbButton = findViewById(R.id.fb);
        fbButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.twitter);
        twitterButton.setOnClickListener(this);
        instaButton = findViewById(R.id.insta);
        instaButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }

    /**
     * Uses the named package's launch intent as the installed check. If it is installed, the
     * intent is wrapped in a chooser; otherwise the chooser variable simply holds the store-page
     * intent.
     */
    public void shareOnFacebook(String filePath) {
        Intent intent, chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The authority string must match the FileProvider declared for this app, or
            // getUriForFile throws IllegalArgumentException; the same authority is used by every
            // share method.
            shareUri = FileProvider.getUriForFile(this, "jp.dalrolix.apps.photolabeffecteditor.provider", new File(filePath));
        } else {
            shareUri = Uri.fromFile(new File(filePath));
        }
        intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.facebook.katana");
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; both cases take the store-page branch.
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chooser = Intent.createChooser(intent, "Share Gif.");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
            chooser = intent;
        }
        startActivity(chooser);
    }


    /**
     * Unlike shareOnFacebook, the Uri is built only after the installed check passes, so when the
     * package is missing shareUri keeps its previous value.
     */
    public void shareOnInstagram(String filePath) {
        Intent intent;
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(this, "jp.dalrolix.apps.photolabeffecteditor.provider", new File(filePath));
            } else {
                shareUri = Uri.fromFile(new File(filePath));
            }
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setPackage("com.instagram.android");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
        }
        startActivity(intent);
    }


    /**
     * Two packages are checked in order, and the first one installed wins. For example, if both
     * are present, the first package gets the intent. The store fallback always points to the
     * first package.
     */
    public void shareOnWhatsApp(String filePath) {
        Intent intent;
        Intent pack = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        Intent packw4b = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, "jp.dalrolix.apps.photolabeffecteditor.provider", new File(filePath));
        } else {
            shareUri = Uri.fromFile(new File(filePath));
        }
        if (pack != null) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setPackage("com.whatsapp");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (packw4b != null) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.whatsapp.w4b");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
        }
        startActivity(intent);
    }

    /**
     * When the package is installed, the share intent is matched against the activities that can
     * handle it. The first activity whose class name contains "twitter" becomes the explicit
     * target. This intent carries only the image, not the promotional text the other methods add.
     */
    private void shareOnTwitter(String filePath) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, "jp.dalrolix.apps.photolabeffecteditor.provider", new File(filePath));
        } else {
            shareUri = Uri.fromFile(new File(filePath));
        }
        if (getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("image/*");
            // MATCH_DEFAULT_ONLY limits the results to activities that accept implicit intents
            // with the default category.
            List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean found = false;
            for (ResolveInfo info : resInfos) {
                if (info.activityInfo.name.contains("twitter")) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    found = true;
                    break;
                }

            }
            // nothing is started when no matching share activity is found
            if (!found) {
                return;
            }

        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.twitter.android"));
        }
        // setFlags replaces any earlier flags, so on both paths the intent is started with only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Sets no target package, so the system chooser lists every app that accepts an image
     * ACTION_SEND.
     */
    public void shareViaChooser(String filePath) {
        Intent intent, chooser;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, "jp.dalrolix.apps.photolabeffecteditor.provider", new File(filePath));
        } else {
            shareUri = Uri.fromFile(new File(filePath));
        }

        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!..... \n This Image Was Made By Me on This Special App Download Now ... \n\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chooser = Intent.createChooser(intent, "Share with");

        startActivity(chooser);
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in setUpAdBanner before the base class tears down the
        // activity.
        adView.destroy();
        super.onDestroy();
    }
}
