/*
 * Minimal screen that shows the activity_test layout and keeps its ImageView, id iv, in mIv.
 */
package com.belrivel.bible;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class TestActivity extends AppCompatActivity {
    private ImageView mIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        mIv = (ImageView) findViewById(R.id.iv);
    }

    private void loadNextFrame() {
    }
}
