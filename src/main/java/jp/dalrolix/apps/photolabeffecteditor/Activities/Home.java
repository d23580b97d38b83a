package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.os.Bundle;

import jp.dalrolix.apps.photolabeffecteditor.R;

/** The launch point of every editor, opened by the splash. */
public class Home extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
