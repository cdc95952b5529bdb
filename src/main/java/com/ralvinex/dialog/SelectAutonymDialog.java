package com.ralvinex.dialog;

import android.app.Activity;

public class SelectAutonymDialog extends Activity {
}
