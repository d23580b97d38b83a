package state;

import android.graphics.Bitmap;
import android.net.Uri;

/** What one screen hands the next: one field of each kind. */
public class EditorState {
    // The picture handed to the next screen.
    public static Bitmap sourceBitmap;
    // The picture picked from the gallery.
    public static Uri imageUri;
    // True when the crop screen is to return its crop instead of opening the next editor.
    public static boolean returnResult;
    // The editor the crop screen opens: 2 PRO editor, 3 square pic, 4 blender, 5 blur, 7 FM editor.
    public static int mode;
    // The file a save wrote.
    public static String imagePath;
}
