package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;

/** The launch point of every editor, opened by the splash. */
public class Home extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.my_collection).setOnClickListener(this);
        findViewById(R.id.stickers).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collection:
                startActivity(new Intent(this, MyCollection.class));
                break;
            case R.id.stickers:
                startActivity(new Intent(this, StickerGridActivity.class));
                break;
        }
    }
}
