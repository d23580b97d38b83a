/*
 * Creates the stickers.db schema at version 1 and fills CATEGORY_MASTER from the assets folder
 * str/ when the database file is first created. Each entry becomes a row holding its file count
 * and a running sequence. Rows are written only then, so assets added later never appear.
 */
package p5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** The sticker database: CATEGORY_MASTER lists the sticker categories the app ships in assets str/. */
public class StickerDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "stickers.db";
    private final Context context;

    public StickerDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CATEGORY_MASTER (CATEGORY_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CATEGORY_NAME TEXT NOT NULL, STICKER_COUNT INTEGER NOT NULL, SEQUENCE INTEGER NOT NULL)");
        try {
            // Each entry is a category folder; some asset managers list the files under it instead.
            Set<String> categories = new LinkedHashSet<>();
            for (String entry : context.getAssets().list("str")) {
                // Example: entries "animals" and "food/1.png" give the categories animals and
                // food. The set drops repeats and keeps first-seen order.
                categories.add(entry.split("/")[0]);
            }
            // Sequence starts at 1 and follows that first-seen order.
            int sequence = 1;
            for (String category : categories) {
                int count = context.getAssets().list("str/" + category).length;
                db.execSQL("INSERT INTO CATEGORY_MASTER (CATEGORY_NAME, STICKER_COUNT, SEQUENCE) VALUES (?, ?, ?)",
                        new Object[]{category, count, sequence++});
            }
        } catch (IOException e) {
            // A listing failure leaves the table holding whatever rows were inserted before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
