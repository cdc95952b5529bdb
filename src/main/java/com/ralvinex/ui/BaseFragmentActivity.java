/*
 * Base activity for the SDK screens that drops the title bar; requestWindowFeature runs before
 * super.onCreate and so before any subclass calls setContentView, which it has to precede.
 */
package com.ralvinex.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * SDK 界面的基类，无标题栏
 */
public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
