// Part of the stand-in for the maker's framework: the image loader behind setImage and setCacheImage.
package cn.rick.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.rick.core.application.BaseApplication;
import cn.rick.core.constant.CorePreferences;

/**
 * Shows the default picture, then the one at the address once it is loaded from memory, the disk
 * cache or the network. A view reused for another address in the meantime keeps the newer one.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void load(final ImageView iv, final String url, int defaultResId) {
		final BaseApplication app = (BaseApplication) iv.getContext().getApplicationContext();
		synchronized (wanted) {
			wanted.put(iv, url);
		}
		if (defaultResId != 0) {
			iv.setImageResource(defaultResId);
		}
		if (TextUtils.isEmpty(url) || !app.isEnableImg()) {
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			iv.setImageBitmap(cached);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final File file = fetch(app, url);
				if (file == null) {
					return;
				}
				// Decoded on the main thread: the host's native graphics take one thread at a time.
				main.post(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						if (bitmap == null) {
							return;
						}
						memory.put(url, bitmap);
						synchronized (wanted) {
							if (url.equals(wanted.get(iv))) {
								iv.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private static File fetch(BaseApplication app, String url) {
		try {
			File file = app.getDiskCache().get(url);
			if (file == null) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					bytes.write(buf, 0, n);
				}
				in.close();
				conn.disconnect();
				file = app.getDiskCache().put(url, bytes.toByteArray());
			}
			return file;
		} catch (Exception e) {
			CorePreferences.ERROR("image " + url, e);
			return null;
		}
	}
}
