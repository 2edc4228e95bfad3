/*
 * Host fix for Robolectric, not a part of the player: its ShadowActivity.showDialog(int, Bundle)
 * calls only onCreateDialog(int), so an activity's managed dialog made in
 * onCreateDialog(int, Bundle) never shows. This shadow hands showDialog and dismissDialog back to
 * Android's own Activity code. robolectric.properties switches it on for every run.
 */
package player;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {
    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        return reflector(ActivityCode.class, realActivity).showDialog(id, args);
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        reflector(ActivityCode.class, realActivity).dismissDialog(id);
    }

    @ForType(value = Activity.class, direct = true)
    interface ActivityCode {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);
    }
}
