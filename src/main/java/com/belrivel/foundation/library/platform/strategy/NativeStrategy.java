/*
 * Shares through the Android system share intent, and no method reads the platform argument. It
 * holds the activity weakly, and each share that needs it returns early once free has run or the
 * activity is gone. Image shares need a non-empty path; video and music shares fail through the
 * callback when isNetWorkMedia accepts the location. From Android 6.0, READ_EXTERNAL_STORAGE must
 * already be granted. The file is sent as a file Uri before Android 7.0 and as a content Uri from
 * FileContentUtils after that. A share that starts never calls the callback.
 */
package com.belrivel.foundation.library.platform.strategy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ShareCompat;
import android.text.TextUtils;

import com.belrivel.foundation.library.platform.PlatformType;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.belrivel.foundation.library.platform.exception.NotSupportPlatformException;
import com.belrivel.foundation.library.platform.utils.FileContentUtils;
import com.belrivel.foundation.library.platform.utils.RegexUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 原生的分享
 */
public class NativeStrategy implements IStrategy {

    /**
     * Weak, so this strategy alone does not keep the activity from being collected. free clears
     * the reference and sets it to null.
     */
    private WeakReference<Activity> activityRef;

    public NativeStrategy(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void shareWeb(int smsPlatform,
                         String title,
                         String content,
                         String imagePath,
                         String webUrl,
                         ShareCallback callback) {
        // Every call fails with NotSupportPlatformException, whatever the platform; a null
        // callback makes the failure silent.
        if (callback != null) {
            callback.onFailed(new NotSupportPlatformException());
        }
    }

    @Override
    public void shareImage(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           ShareCallback callback) {
        // None of the early returns below calls the callback. A caller cannot tell a freed
        // strategy, a collected activity, an empty path or a missing permission from a share that
        // started.
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // imagePath必须是本地地址
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // 6.0的权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission is only checked, never requested. If it is not granted, nothing is
            // shared and the callback stays silent. Below API 23 the share goes ahead without a
            // check.
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareImage(activity, imagePath);
            }
        } else {
            shareImage(activity, imagePath);
        }
    }

    /**
     * Before Android 7.0 a file Uri is passed directly. From 7.0, passing a file Uri to another
     * app can raise FileUriExposedException, so a content Uri from FileContentUtils is used.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open that Uri.
     */
    private void shareImage(Activity activity, final String imagePath) {
        File file = new File(imagePath);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileContentUtils.getImageContentUri(activity, file);
        }

        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .addStream(uri)
                .setType("image/*")
                .getIntent();

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    @Override
    public void shareText(@PlatformType int smsPlatform, String title, String content, ShareCallback callback) {
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Only title becomes the shared text; content is not used. Plain text needs no permission
        // check.
        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .setText(title)
                .setType("text/plain")
                .getIntent();
        activity.startActivity(intent);
    }


    @Override
    public void shareVideo(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           String videoPath,
                           ShareCallback callback) {

        // This check runs before the activity check, so a network video location fails through the
        // callback even after free.
        if (RegexUtils.isNetWorkMedia(videoPath)) {
            if (callback != null) {
                callback.onFailed(new NotSupportPlatformException());
            }
            return;
        }
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareVideo(activity, videoPath);
            }
        } else {
            shareVideo(activity, videoPath);
        }
    }

    /**
     * Same Uri choice as for images, with a video content Uri and the video MIME wildcard.
     */
    private void shareVideo(Activity activity, final String videoPath) {
        File file = new File(videoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileContentUtils.getVideoContentUri(activity, file);
        }

        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .addStream(uri)
                .setType("video/*")
                .getIntent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    @Override
    public void shareMusic(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String thumbImg,
                           String musicUrl,
                           String musicSource,
                           ShareCallback callback) {
        // musicUrl is the file that gets shared; thumbImg and musicSource are not used.
        if (RegexUtils.isNetWorkMedia(musicUrl)) {
            if (callback != null) {
                callback.onFailed(new NotSupportPlatformException());
            }
            return;
        }
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareAudio(activity, musicUrl);
            }
        } else {
            shareAudio(activity, musicUrl);
        }
    }

    @Override
    public void shareMusic(int smsPlatform, String title, String content, Bitmap thumb, String musicUrl, String musicSource, ShareCallback callback) {

    }

    /**
     * Same as the video path, with an audio content Uri and the audio MIME wildcard.
     */
    private void shareAudio(Activity activity, final String audioPath) {
        File file = new File(audioPath);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileContentUtils.getAudioContentUri(activity, file);
        }

        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .addStream(uri)
                .setType("audio/*")
                .getIntent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Afterwards, image, text and local video or music shares return at once without sharing. No
     * method sets a new activity.
     */
    @Override
    public void free() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
