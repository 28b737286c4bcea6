package com.belrivel.bible.ocr.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the OCR capture screen: a portrait preview on the screen's surface, the torch,
 * and JPEG shots.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Activity mActivity;
    private Camera mCamera;

    public CameraManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Opens the camera (once) and points its preview at the surface, choosing the preview size
     * closest to the surface's shape. Throws IOException when there is no camera or the surface
     * cannot take the preview.
     */
    public synchronized void openDriver(SurfaceHolder holder, int width, int height) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("No camera on " + mActivity.getClass().getSimpleName());
            }
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // The sensor is landscape and the screen portrait, so the surface's height is matched
        // against the preview's width.
        Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(), height, width);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(), height, width);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(holder);
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        float ratio = width / (float) height;
        Camera.Size best = null;
        float bestScore = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float score = Math.abs(size.width / (float) size.height - ratio) * 10000 + Math.abs(size.width - width);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * Turns the torch on or off, where the camera has one.
     */
    public synchronized void openOrCloseFlash(boolean open) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Takes a picture and hands its JPEG bytes to the callback; the preview then goes on.
     */
    public synchronized void takePhoto(final OnTakePhotoCallback callback) {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, (data, camera) -> {
            camera.startPreview();
            callback.onTakePhoto(data);
        });
    }

    public synchronized void destroyCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public interface OnTakePhotoCallback {
        void onTakePhoto(byte[] data);
    }
}
