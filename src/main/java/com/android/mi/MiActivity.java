package com.android.mi;

import android.app.Activity;

/**
 * An Activity subclass that adds no behaviour to the platform Activity.
 */
public class MiActivity extends Activity {
}
