/*
 * Looks up the title, artist and album of the item behind the launching intent's data URI, then
 * lets the user choose which of them to search for on the web. Each time the activity resumes, the
 * three fields are refilled from the content provider and the managed selection dialog is shown.
 * The dialog's OK handler blanks the unchecked parts, joins the rest into one query and starts a
 * web search. OK, Cancel, back and pausing all finish the activity, so each launch makes at most
 * one search.
 */
package com.sonyericsson.androidapp.googlemusicextension;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ProxyActivity extends Activity {
    // Constants
    static final int ID_SELECT_POPUP = 0;

    // Variables
    private String artistName = "";
    private String trackName = "";
    private String albumName = "";
    /**
     * Created once per activity; the OK handler sets its action and query extra just before
     * starting it.
     */
    Intent startIntent = new Intent();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // Artist and track keep a trailing space so the joined query stays separated, for example
        // "A " + "T " + "L" gives "A T L".
        artistName = getArtistName(this, intent.getData()) + " ";
        trackName = getTrackName(this, intent.getData()) + " ";
        albumName = getAlbumName(this, intent.getData());

        // The dialog is created through onCreateDialog on first use and reused on later calls for
        // the same id.
        showDialog(ID_SELECT_POPUP);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen drops the pending choice and ends the activity rather than keeping it
        // in the background.
        dismissDialog(ID_SELECT_POPUP);
        finish();
    }

    static final String getTrackName(final Context context, final Uri uri) {
        return getStringField(context, uri, "title");
    }

    static final String getArtistName(final Context context, final Uri uri) {
        return getStringField(context, uri, "artist");
    }

    static final String getAlbumName(final Context context, final Uri uri) {
        return getStringField(context, uri, "album");
    }

    /**
     * This method queries a Content Provider and retrieves a string column.
     */
    private static final String getStringField(final Context context, final Uri uri,
            final String column) {
        // Only the requested column is projected, and the first row supplies the value. The result
        // is empty when the query gives no cursor, no rows or no value, so no "null" reaches the
        // search query. The finally block closes the cursor even on the early return.
        final Cursor cursor = context.getContentResolver().query(uri, new String[] {
            column
        }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    final String value = cursor.getString(cursor.getColumnIndex(column));
                    return value != null ? value : "";
                }
            } finally {
                cursor.close();
            }
        }
        return "";
    }

    @Override
    protected Dialog onCreateDialog(final int id, final Bundle bundle) {
        return createDialog(id);
    }

    private Dialog createDialog(final int id) {
        AlertDialog alertDialog = null;
        if (id == ID_SELECT_POPUP) {
            // Index 0 is artist, 1 is track and 2 is album, matching the order of items. All start
            // checked. The array is shared by the multi-choice handler and the OK handler, so OK
            // sees the latest ticks.
            final boolean[] checkedItems = new boolean[] {
                    true, true, true
            };
            final CharSequence[] items = new CharSequence[] {
                    getString(R.string.checkboxmenuitem_artist_txt),
                    getString(R.string.checkboxmenuitem_track_txt),
                    getString(R.string.checkboxmenuitem_album_txt)
            };

            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View alertLayout = inflater.inflate(R.layout.alert_dialog, null);
            ((TextView)alertLayout.findViewById(R.id.dialogTitle))
                    .setText(R.string.checkedlistbox_title_txt);
            ((TextView)alertLayout.findViewById(R.id.dialogTitle)).setSingleLine(false);

            final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which,
                        boolean isChecked) {
                    checkedItems[which] = isChecked;

                    // To disable OK button on selecting 0 option
                    int cntCheckedItems = 0;
                    // Counts the ticks after each change; with none left, OK is disabled, so a
                    // search can't start with every part unchecked.
                    for (int i = 0; i < checkedItems.length; i++)
                        {
                        if (checkedItems[i]) {
                            cntCheckedItems++;
                        }
                    }

                    // The button lookup needs the dialog to be showing, which holds when it is
                    // clicked.
                    Button btnOK = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                    if (cntCheckedItems == 0) {
                        btnOK.setEnabled(false);
                    } else {
                        if (!btnOK.isEnabled()
                                && cntCheckedItems > 0) {
                            btnOK.setEnabled(true);
                        }
                    }
                }
            });
            dlg.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Clear values on not checked options
                            if (!checkedItems[0]) {
                                artistName = "";
                            }

                            if (!checkedItems[1]) {
                                trackName = "";
                            }

                            if (!checkedItems[2]) {
                                albumName = "";
                            }

                            startIntent.setAction(Intent.ACTION_WEB_SEARCH);
                            // With track unchecked, "A " + "" + "L" gives "A L".
                            startIntent.putExtra(SearchManager.QUERY, artistName + trackName
                                    + albumName);
                            startActivity(startIntent);

                            // Ends the activity once the search is launched, so returning doesn't
                            // show the dialog again.
                            finish();
                        }
                    });
            dlg.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });

            dlg.setCancelable(true);
            // Back or touching outside cancels the dialog, which also ends the activity.
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            // The inflated title view lets a long title wrap over several lines.
            dlg.setCustomTitle(alertLayout);
            alertDialog = dlg.create();
        }

        // Any other id yields null.
        return alertDialog;
    }
}
