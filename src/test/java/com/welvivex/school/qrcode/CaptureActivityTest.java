/*
 * Feeds the scan activity one fake camera preview frame holding a QR code and checks that the
 * status line then shows the decoded text and the beep sound was played.
 */
package com.welvivex.school.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvivex.school.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void aPreviewFrameHoldingACodeBeepsAndShowsItsText() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		TextView status = (TextView) activity.findViewById(R.id.status_view);
		assertEquals(activity.getString(R.string.msg_default_status), status.getText().toString());

		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		String text = "http://www.school-app.example/school/1001";
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// The 3/2 size fits a YUV 4:2:0 frame, with one luma byte per pixel plus half as many
		// chroma bytes; for a 640x480 preview that is 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 makes every pixel white; dark modules are then written into the luma
		// plane only.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Each dark module clears one luma byte, offset 170 columns and 90 rows, so
					// the 300x300 code fits only if the preview is at least 470 by 390.
					frame[(y + 90) * size.width + x + 170] = 0;
				}
			}
		}
		shadowOf(activity.camera).invokePreviewCallback(frame);
		// Polls up to 300 times, sleeping 10 ms and running queued main looper work each time, so
		// a result posted back to the main thread can reach the status view.
		for (int i = 0; i < 300 && !text.equals(status.getText().toString()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, status.getText().toString());
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.beep));
	}
}
