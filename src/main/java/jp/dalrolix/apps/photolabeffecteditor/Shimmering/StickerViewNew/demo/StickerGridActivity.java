/*
 * Shows sticker categories as tabbed pages. onCreate reads the categories from the database table
 * CATEGORY_MASTER, sorts them and binds a StickerPagerAdapter to the ViewPager and tab strip. It
 * then runs FindTabTask to jump to the page whose category name equals the "tabName" intent extra.
 * When the table yields no rows, it shows an error dialog instead of the pager. The static
 * isActive flag and instance are set in onCreate, and the dialog uses them.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import jp.dalrolix.apps.photolabeffecteditor.R;

import p5.BackClickListener;
import p5.CategoryComparator;
import p5.ErrorDialogClickListener;
import p5.PageChangeListener;
import p5.StickerCategory;
import p5.StickerDatabaseHelper;
import p5.StickerPagerAdapter;

public class StickerGridActivity extends AppCompatActivity {
    /**
     * Set true in onCreate and false in onDestroy; the error dialog is shown only while it is
     * true.
     */
    public static boolean isActive = false;
    public static Context instance = null;
    public TextView headerText;
    public ProgressDialog progressDialog;
    public StickerPagerAdapter pagerAdapter = null;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;

    // Looks up the category named by the "tabName" extra and selects its page.
    public class FindTabTask extends AsyncTask<Boolean, Void, Integer> {
        public ArrayList<StickerCategory> categories;
        public String tabName;

        public FindTabTask(ArrayList<StickerCategory> arrayList) {
            this.tabName = "";
            this.categories = arrayList;
        }

        @Override
        public void onPostExecute(Integer num) {
            super.onPostExecute(num);
            // A result of -1 (no extra, a blank name or no match) leaves the pager on page 0.
            if (num.intValue() >= 0) {
                StickerGridActivity.getHeaderText(StickerGridActivity.this).setText(this.categories.get(0).categoryName);
                StickerGridActivity.this.viewPager.setCurrentItem(num.intValue());
            }
        }

        @Override
        public Integer doInBackground(Boolean... boolArr) {
            try {
                // A missing extra yields null, so trim throws NullPointerException, which the
                // catch turns into -1.
                this.tabName = StickerGridActivity.this.getIntent().getStringExtra("tabName");
                new StringBuilder().append("").append(this.tabName);
                String charSequence = this.tabName;
                if (charSequence.trim().length() > 0) {
                    for (int i = 0; i < this.categories.size(); i++) {
                        // The comparison is exact and case-sensitive; the first match wins, and
                        // because the list is already sorted its index is the adapter's page
                        // index.
                        if (((StickerCategory) this.categories.get(i)).categoryName.equals(charSequence)) {
                            return Integer.valueOf(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Integer.valueOf(-1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation as the activity closes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    /**
     * Static accessor that the inner task uses to reach the header view.
     */
    public static TextView getHeaderText(StickerGridActivity stickerGridActivity) {
        return stickerGridActivity.headerText;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_sticker_list);
        instance = this;
        isActive = true;
        getSharedPreferences("MyPrefs", 0);
        this.headerText = findViewById(R.id.headertext);
        this.tabStrip = findViewById(R.id.tabHost);
        this.viewPager = findViewById(R.id.pager);
        this.tabStrip.setTextColor(-1);
        this.tabStrip.setDividerColor(Color.parseColor("#620b80"));
        this.tabStrip.setIndicatorColor(Color.parseColor("#620b80"));
        getResources();
        // Converts 5 dp to pixels with the system display density, truncating; a density of 2.75
        // gives 13 px.
        this.tabStrip.setIndicatorHeight((int) (5 * Resources.getSystem().getDisplayMetrics().density));
        this.tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        // Cannot be cancelled while categories load; both the empty-table path and the normal path
        // dismiss it.
        this.progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait) + "...", true);
        this.progressDialog.setCancelable(false);
        SQLiteOpenHelper stickerDatabaseHelper = new StickerDatabaseHelper(this);
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = stickerDatabaseHelper.getReadableDatabase();
        // Runs synchronously on the main thread, with rows ordered by SEQUENCE.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT  * FROM CATEGORY_MASTER ORDER BY SEQUENCE ASC;", null);
        // Rows are read only when the cursor exists, has rows and can move to the first one;
        // otherwise the list stays empty.
        if (!(rawQuery == null || rawQuery.getCount() <= 0 || !rawQuery.moveToFirst())) {
            do {
                // Column 1 supplies the name that tab matching compares against; columns 2 and 3
                // are passed through as ints.
                arrayList.add(new StickerCategory(rawQuery.getString(1), rawQuery.getInt(2), rawQuery.getInt(3)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        // With no categories, no adapter is set and onCreate returns; the dialog's button
        // behaviour lives in ErrorDialogClickListener.
        if (arrayList.size() == 0) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (isActive) {
                int sdkInt = Build.VERSION.SDK_INT;
                new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Dialog).setTitle(instance.getResources().getString(R.string.error)).setMessage(instance.getResources().getString(R.string.something_wrong)).setCancelable(false).setPositiveButton(instance.getResources().getString(R.string.ok), new ErrorDialogClickListener(this, this)).create().show();
                return;
            }
            return;
        }
        // Re-sorts with CategoryComparator, so its order, not SEQUENCE, decides page positions and
        // the indices FindTabTask returns.
        Collections.sort(arrayList, new CategoryComparator(this));
        this.pagerAdapter = new StickerPagerAdapter(this, getSupportFragmentManager(), arrayList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        if (arrayList.size() > 0) {
            this.headerText.setText(((StickerCategory) arrayList.get(0)).categoryName);
            // The lookup starts after the adapter is set, so setCurrentItem has pages to select.
            new FindTabTask(arrayList).execute(new Boolean[0]);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
