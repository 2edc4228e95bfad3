/*
 * Drives the search activity through the MusicPlayer helpers: before each test a stored track's
 * search dialog is already showing, and the tests click its checklist rows and buttons, then check
 * the web-search intent that comes out and that the activity finishes. The fields set up before
 * each test are shared by click and the tests; missingPartsLeaveNoNullInQuery starts its own
 * activities instead.
 */
package com.sonyericsson.androidapp.googlemusicextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import player.MusicPlayer;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private AlertDialog dialog;

    /**
     * setup() runs the activity until its dialog shows, so the latest dialog is the one this
     * activity made.
     */
    @Before
    public void startWithTrack() throws Exception {
        controller = MusicPlayer.startSearch(MusicPlayer.addTrack("Song", "Band", "Record"));
        activity = controller.get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A click flips the row's tick, which is why okNeedsOneTickedPart can click row 1 twice to
     * untick and then tick it again.
     */
    private void click(int item) {
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
    }

    @Test
    public void searchesForTickedParts() {
        assertEquals(activity.getString(R.string.checkedlistbox_title_txt),
                ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        ListView items = dialog.getListView();
        assertEquals(3, items.getCount());
        String[] names = {"Artist", "Track", "Album"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], items.getItemAtPosition(i).toString());
            assertTrue(items.isItemChecked(i));
        }

        // Unticking Track leaves Artist and Album, so the query is "Band Record": the ticked parts
        // in row order, joined by a space.
        click(1);
        Intent search = MusicPlayer.press(activity, dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Band Record", search.getStringExtra(SearchManager.QUERY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPartsLeaveNoNullInQuery() throws Exception {
        // Artist is null and album is empty, so after trimming the query must hold only the title,
        // with no "null" text.
        Uri track = MusicPlayer.addTrack("Song", null, "");
        // The second URI names a track that the provider doesn't hold.
        for (Uri uri : new Uri[] {track, Uri.parse(track + "9")}) {
            Activity other = MusicPlayer.startSearch(uri).get();
            Intent search = MusicPlayer.press(other,
                    (AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            // The provider has no row for the unknown URI, so that query trims to empty.
            assertEquals(uri == track ? "Song" : "",
                    search.getStringExtra(SearchManager.QUERY).trim());
        }
    }

    @Test
    public void okNeedsOneTickedPart() {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // After Artist and Track are unticked, only Album is ticked and OK stays enabled;
        // unticking Album leaves none ticked and disables OK; ticking Track again re-enables it.
        click(0);
        click(1);
        assertTrue(ok.isEnabled());
        click(2);
        assertFalse(ok.isEnabled());
        click(1);
        assertTrue(ok.isEnabled());
    }

    @Test
    public void cancelFinishesWithoutSearch() {
        // Cancel starts no activity, so press gives null.
        assertNull(MusicPlayer.press(activity, dialog, DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseDismissesDialogAndFinishes() {
        // Pausing alone must dismiss the dialog, finish the activity and start no search.
        controller.pause();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
