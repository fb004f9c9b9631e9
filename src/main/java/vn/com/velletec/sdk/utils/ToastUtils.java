/*
 * Shows a short toast whose text is looked up from a string resource id.
 */
package vn.com.velletec.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    // Shows a short toast of the given string resource.
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
