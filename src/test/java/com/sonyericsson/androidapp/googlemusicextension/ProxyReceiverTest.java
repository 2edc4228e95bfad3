/*
 * Checks the reply to the description broadcast: its extra is an android.resource URI whose
 * authority is this package, and whose last path segment is a string resource id that resolves to
 * the extension's description text.
 */
package com.sonyericsson.androidapp.googlemusicextension;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.MusicPlayer;

@RunWith(RobolectricTestRunner.class)
public class ProxyReceiverTest {
    @Test
    public void answersDescriptionBroadcastWithResourceUri() {
        Context context = RuntimeEnvironment.getApplication();
        Uri description = Uri.parse(MusicPlayer.askDescription()
                .getString(MusicPlayer.EXTRA_DESCRIPTION));

        assertEquals("android.resource", description.getScheme());
        assertEquals(context.getPackageName(), description.getAuthority());
        // parseInt throws here if the last segment is a resource name rather than a numeric id.
        assertEquals(context.getString(R.string.google_music_extension_description_txt),
                context.getString(Integer.parseInt(description.getLastPathSegment())));
    }
}
