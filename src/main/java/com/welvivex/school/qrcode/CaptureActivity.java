/*
 * Camera preview and decoding run on two threads. onResume opens the camera and records the frame
 * size, and the surface callbacks start the preview once both a camera and a surface exist.
 * onPreviewFrame hands a frame to the decode HandlerThread, and the result comes back through
 * mainHandler. Camera.open is called on the main thread, so preview callbacks arrive there too,
 * and the decoding and decoded flags are only touched on that thread. initData must run before any
 * frame arrives, because onPreviewFrame posts to decodeHandler.
 */
package com.welvivex.school.qrcode;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.view.HeadNavigateView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvivex.school.R;

import java.io.IOException;

/**
 * The QR scanner: each camera preview frame is decoded on a background thread; a decoded code beeps and its text is shown.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseCommonActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Null whenever no camera is held: before onResume, after onPause, or when opening failed.
	 */
	Camera camera;
	SoundPool soundPool;
	private int beepId;
	private int previewWidth, previewHeight;
	/**
	 * Preview needs both a camera and a surface, and either onResume or surfaceCreated can come
	 * second; whichever does uses this flag or the camera field to start it.
	 */
	private boolean hasSurface;
	private boolean decoding;
	/**
	 * Once set it is never cleared for the activity's life, so only the first code read is beeped
	 * and shown.
	 */
	private boolean decoded;

	private SurfaceView previewView;
	private TextView statusView;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.capture);
	}

	@Override
	protected void initView() {
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		statusView = (TextView) findViewById(R.id.status_view);
		((HeadNavigateView) findViewById(R.id.head_view)).getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void initData() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		beepId = soundPool.load(this, R.raw.beep, 1);
		// The looper exists only after start(), so the Handler below has to be built after
		// decodeThread.start().
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open returns the first back-facing camera, or null when there is none. A
			// RuntimeException, such as the camera being in use, is logged and also leads to the
			// toast below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			CorePreferences.ERROR(e);
		}
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		// Rotates only the on-screen preview; the bytes passed to onPreviewFrame keep the sensor's
		// own orientation.
		camera.setDisplayOrientation(90);
		// Read once per resume and used to interpret every frame buffer, so it has to match the
		// preview size actually in use.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview(previewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no frame arrives for a
			// released camera; nulling the field tells surfaceCreated not to start a preview.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// quit() drops decode work still queued on the thread.
		decodeThread.quit();
		soundPool.release();
		super.onDestroy();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			CorePreferences.ERROR(e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** One frame at a time goes to the decode thread; frames that come meanwhile are skipped. */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding || decoded) {
			return;
		}
		decoding = true;
		// Copied now so the background decode uses the size that matched this buffer, even if
		// onResume changes the fields later.
		final int width = previewWidth, height = previewHeight;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared whether or not a code was found, so the next preview frame is
						// taken; a null text simply lets that frame try again.
						decoding = false;
						if (text != null && !decoded) {
							onDecoded(text);
						}
					}
				});
			}
		});
	}

	/**
	 * Treats the start of the buffer as the luminance plane of a width×height image, with no
	 * cropping or mirroring. For a 640×480 preview the first 307200 bytes are read. A
	 * ReaderException (no code found, or a checksum or format failure) returns null.
	 */
	private static String decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void onDecoded(String text) {
		// The flag is set before the beep, so any frame callback that follows is ignored at once.
		decoded = true;
		soundPool.play(beepId, 1f, 1f, 0, 0, 1f);
		statusView.setText(text);
	}
}
