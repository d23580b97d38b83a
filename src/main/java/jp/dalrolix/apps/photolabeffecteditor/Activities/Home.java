/*
 * Lists the editor entries and routes each tap: editors and the eraser start a gallery pick whose
 * request code is the mode, while the collection and the stickers open their screens directly. A
 * returned picture is stored in EditorState.imageUri before any screen opens, so the next screen
 * reads it from there.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.MiviVan.EraserActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;
import state.EditorState;

/**
 * The launch point of every editor, opened by the splash. An editor entry picks a picture from
 * the gallery and opens its crop screen, which opens the editor for EditorState.mode; the eraser
 * opens directly.
 */
public class Home extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Every id here must exist in activity_home, since a null from findViewById would throw on
        // setOnClickListener.
        int[] entries = {R.id.pro_editor, R.id.square_pic, R.id.blender, R.id.blur, R.id.fm_editor, R.id.eraser, R.id.stickers, R.id.my_collection};
        for (int entry : entries) {
            findViewById(entry).setOnClickListener(this);
        }
    }

    /** Picks a picture for the editor of the given mode, which is also the request code. */
    public void pickPicture(int mode) {
        // Any app that handles ACTION_PICK for images may answer; the mode comes back as
        // requestCode in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), mode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pro_editor:
                pickPicture(2);
                break;
            case R.id.square_pic:
                pickPicture(3);
                break;
            case R.id.blender:
                pickPicture(4);
                break;
            case R.id.blur:
                pickPicture(5);
                break;
            case R.id.fm_editor:
                pickPicture(7);
                break;
            case R.id.eraser:
                pickPicture(1);
                break;
            case R.id.my_collection:
                startActivity(new Intent(this, MyCollection.class));
                break;
            case R.id.stickers:
                startActivity(new Intent(this, StickerGridActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves EditorState untouched and opens
        // nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        EditorState.imageUri = data.getData();
        if (requestCode == 1) {
            // The eraser has no crop screen: it opens with the picked picture.
            startActivity(new Intent(this, EraserActivity.class));
            return;
        }
        // Cleared here, while CropTabListener sets it before a re-crop, so the two starts leave
        // different values for the crop screen to read.
        EditorState.returnResult = false;
        EditorState.mode = requestCode;
        // Mode 7 goes to CropImageActivitySqurePic; every other mode shares CropImageActivity.
        startActivity(new Intent(this, requestCode == 7 ? CropImageActivitySqurePic.class : CropImageActivity.class));
    }
}
