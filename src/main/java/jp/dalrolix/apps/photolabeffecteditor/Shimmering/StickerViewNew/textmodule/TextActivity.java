/*
 * Copies the incoming extras into textBundle, edits them in place and returns that whole bundle on
 * done, so keys this screen never touches go back as they came. The colour swatches are the
 * children of text_colors, each tagged with a colour string.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.textmodule;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.dalrolix.apps.photolabeffecteditor.R;

/**
 * Edits a text sticker's text and colour. Done returns RESULT_OK with the extras it was given,
 * changed; back returns RESULT_CANCELED.
 */
public class TextActivity extends BaseActivity implements View.OnClickListener {
    public EditText textInput;
    public Bundle textBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Copying leaves the launching intent's extras unchanged while textBundle is edited.
        textBundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // A new text gives its background as an int, an edited one as a String.
        textBundle.putString("bgDrawable", String.valueOf(textBundle.get("bgDrawable")));
        textInput = findViewById(R.id.text_input);
        textInput.setText(textBundle.getString("text", ""));
        LinearLayout colors = findViewById(R.id.text_colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.text_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_done) {
            textBundle.putString("text", textInput.getText().toString());
            setResult(RESULT_OK, new Intent().putExtras(textBundle));
            finish();
        } else {
            // a colour swatch: its tag is the colour
            textBundle.putInt("tColor", android.graphics.Color.parseColor((String) v.getTag()));
            textInput.setTextColor(textBundle.getInt("tColor"));
        }
    }
}
