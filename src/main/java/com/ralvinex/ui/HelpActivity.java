package com.ralvinex.ui;

import android.app.Activity;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class HelpActivity extends Activity {
	ImageView loadingView;
	RotateAnimation loadingAnimation;
	Activity activity = this;
}
