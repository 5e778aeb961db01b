/*
 * Base type for loadable modules; each one decides from a Context whether it is enabled.
 */
package app.module;

import android.content.Context;

public abstract class Module {


    public abstract boolean isEnabled(Context context);
}
