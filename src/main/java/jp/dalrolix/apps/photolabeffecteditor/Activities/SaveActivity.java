/*
 * Shows EditorState.imagePath and opens ImageviewActivity to share it. Home either reports
 * RESULT_OK to a caller that started this screen for a result, or restarts Home above a cleared
 * stack.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import jp.dalrolix.apps.photolabeffecteditor.R;
import state.EditorState;

/**
 * Shows the picture a save wrote (EditorState.imagePath), opens it for sharing, and leads home:
 * an editor that waits for a result gets RESULT_OK, so the editors close back to Home.
 */
public class SaveActivity extends BaseActivity implements View.OnClickListener {
    public ImageView savedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        savedImage = findViewById(R.id.saved_image);
        // imagePath must be set before this screen starts; the file is decoded again on every
        // onCreate.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(EditorState.imagePath));
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                startActivity(new Intent(this, ImageviewActivity.class));
                break;
            case R.id.home:
                // getCallingActivity is non-null only when this screen was started for a result;
                // that caller then handles the return, otherwise CLEAR_TOP finishes every activity
                // above an existing Home.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK);
                } else {
                    startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
                break;
        }
    }
}
