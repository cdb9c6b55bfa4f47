package base;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the splash, web, main, settings and effects screens.
 */
public class BaseActivity extends AppCompatActivity {
}
