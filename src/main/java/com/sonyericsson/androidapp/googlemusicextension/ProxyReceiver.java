/*
 * Answers an ordered broadcast by setting result extras that carry a description. The description
 * is an android.resource URI built from this package's name and the numeric id of a string
 * resource.
 */
package com.sonyericsson.androidapp.googlemusicextension;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ProxyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = new Bundle();

        // The URI path is the resource id as a decimal string, not the text itself.
        String description = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(Integer.toString(R.string.google_music_extension_description_txt))
                .build().toString();

        extras.putString("com.sonyericsson.media.infinite.EXTRA_DESCRIPTION", description);

        // Place data in the result extras
        setResultExtras(extras);
    }

}
