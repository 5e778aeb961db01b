/*
 * Activity whose creation only hands off to the base Activity and adds no behavior of its own.
 */
package app.main;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
