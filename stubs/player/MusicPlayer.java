/*
 * Stand-in for the music player's part, run under Robolectric as
 *   mvn -q test -Dtest=MusicPlayer -Dtitle="..." -Dartist="..." -Dalbum="..."
 * It stores the track in the provider stand-in, asks the extension for its description through
 * the ordered broadcast, starts the activity that the search intent resolves to with the track's
 * URI, prints the dialog, presses OK as the user would and prints the search that comes of it.
 */
package player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.androidapp.googlemusicextension.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayer {
    public static final String ACTION_GET_DESCRIPTION =
            "com.sonyericsson.media.infinite.ACTION_GET_DESCRIPTION";
    public static final String ACTION_SEARCH = "com.sonyericsson.media.infinite.ACTION_SEARCH";
    public static final String EXTRA_DESCRIPTION =
            "com.sonyericsson.media.infinite.EXTRA_DESCRIPTION";

    /** Registers the provider stand-in, stores the track in it and gives the track's URI. */
    public static Uri addTrack(String title, String artist, String album) {
        Robolectric.buildContentProvider(TrackProvider.class).create(TrackProvider.AUTHORITY);
        ContentValues track = new ContentValues();
        track.put("title", title);
        track.put("artist", artist);
        track.put("album", album);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(TrackProvider.TRACKS, track);
    }

    /** Sends the description broadcast to the receivers that the manifest registers. */
    public static Bundle askDescription() {
        final Bundle[] result = new Bundle[1];
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(
                new Intent(ACTION_GET_DESCRIPTION), null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultExtras(true);
                    }
                }, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    /** Starts the activity that the search intent resolves to, up to showing its dialog. */
    public static ActivityController<? extends Activity> startSearch(Uri track)
            throws ClassNotFoundException {
        Intent intent = new Intent(ACTION_SEARCH, track);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup();
    }

    /** Presses a dialog button and gives the intent that the activity started, if any. */
    public static Intent press(Activity activity, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void play() throws Exception {
        Uri track = addTrack(System.getProperty("title", "Title"),
                System.getProperty("artist", "Artist"), System.getProperty("album", "Album"));

        Uri description = Uri.parse(askDescription().getString(EXTRA_DESCRIPTION));
        System.out.println("description: " + description);
        System.out.println("  " + RuntimeEnvironment.getApplication().getPackageManager()
                .getResourcesForApplication(description.getAuthority())
                .getString(Integer.parseInt(description.getLastPathSegment())));

        Activity activity = startSearch(track).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.dialogTitle)).getText());
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            System.out.println((items.isItemChecked(i) ? "  [x] " : "  [ ] ")
                    + items.getItemAtPosition(i));
        }

        Intent search = press(activity, dialog, DialogInterface.BUTTON_POSITIVE);
        System.out.println("OK: " + search.getAction() + " \""
                + search.getStringExtra(SearchManager.QUERY) + "\"");
        System.out.println("finished: " + activity.isFinishing());
    }
}
