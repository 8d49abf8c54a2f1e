/*
 * Runs the system camera three times in a row. Each shot is written through a FileProvider URI
 * into the app's external pictures folder. After the third shot it opens JuBaoActivity with the
 * three file paths and the time of the first result, then closes itself. mFilePath and
 * mCurrentFile carry state between shots, and cancelling any shot ends the whole run.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.trafficmanager3.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * 用系统相机拍三张照片，然后打开举报界面
 */
public class MyCameraDemo extends BaseActivity {
    private static final int PHOTO_COUNT = 3;
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Must match a FileProvider authority declared for this app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.ansen.checkupdate.fileprovider";

    private ArrayList<String> mFilePath = new ArrayList<>();
    /**
     * Set once, when the first photo comes back, so all three photos share that time.
     */
    private String mPaiTime;
    private File mCurrentFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        takePhoto();
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name joins the current millis and the shot index, e.g. report_<millis>_0.jpg for the
        // first shot, so names within one run differ.
        mCurrentFile = new File(dir, "report_" + System.currentTimeMillis() + "_" + mFilePath.size() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, mCurrentFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the picture through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // A cancelled or failed shot finishes the screen without opening the report screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (mFilePath.isEmpty()) {
            mPaiTime = Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        // mCurrentFile still points at the file of the shot just returned, because takePhoto
        // replaces it only after this line.
        mFilePath.add(mCurrentFile.getAbsolutePath());
        // With PHOTO_COUNT at 3, the first and second results start another shot, and the third
        // sends the list on.
        if (mFilePath.size() < PHOTO_COUNT) {
            takePhoto();
        } else {
            Intent intent = new Intent(this, JuBaoActivity.class);
            intent.putExtra("filePath", mFilePath);
            intent.putExtra("paiTime", mPaiTime);
            startActivity(intent);
            finish();
        }
    }
}
