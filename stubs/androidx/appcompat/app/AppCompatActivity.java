// Stand-in for AndroidX AppCompat's AppCompatActivity, the kind of activity React Native runs in: a plain
// Activity, without AppCompat's theme and resources.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
