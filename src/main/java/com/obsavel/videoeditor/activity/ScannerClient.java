/*
 * Receives media scanner results for MainActivity: the scanned file's content URI goes into the
 * static MainActivity.uri, and the connection is closed on the first completion.
 */
package com.obsavel.videoeditor.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final MainActivity activity;

    ScannerClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        MainActivity.uri = uri;
        activity.scannerConnection.disconnect();
    }
}
