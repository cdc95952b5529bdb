package com.ralvinex.ui;

import android.app.Activity;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class GameActivity extends Activity {
	ImageView loadingView;
	RotateAnimation loadingAnimation;
	Activity activity = this;
}
