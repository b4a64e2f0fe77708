/*
 * Checks every permission, then either answers at once or registers a one-shot launcher on the
 * activity's result registry and launches it.
 */
package lib.app.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Runtime permissions: answers true at once when every permission is already granted, else asks
 * the system on the given activity and answers with the user's choice.
 */
public class PermissionUtil {

    public interface ResultCallback {
        void onResult(boolean isOk);
    }

    public static void request(Context context, String adId, int requestCode, String des, String[] permissions, ResultCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // The loop always covers every entry, and an empty array stays granted, which answers
            // true.
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        // Reached only when something is missing; the context must then be a ComponentActivity, or
        // the cast throws.
        ComponentActivity activity = (ComponentActivity) context;
        // A one-element holder lets the result lambda reach the launcher, which is assigned only
        // after register returns.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "permission_" + requestCode, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregistering after the single result frees the key permission_<code> for
                    // the next request.
                    launcher[0].unregister();
                    // An empty result map, as on a cancelled request, counts as a refusal.
                    callback.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0] = request;
        request.launch(permissions);
    }
}
