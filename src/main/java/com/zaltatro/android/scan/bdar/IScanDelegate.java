package com.zaltatro.android.scan.bdar;

import android.content.Intent;

/**
 * One scan mode of the scan page (the QR code mode): its views, its camera and the page's
 * lifecycle calls, which QRCodeScanFragment hands to the current delegate.
 */
public interface IScanDelegate {
    void startView();

    void stopView();

    void start();

    void stop();

    void onResume();

    void onPause();

    void onFragmentResume();

    void onFragmentResumeAfterPause();

    void onFragmentPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
