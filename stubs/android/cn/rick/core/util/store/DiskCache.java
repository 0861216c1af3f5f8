// Part of the stand-in for the maker's framework: the image disk cache that BaseApplication.getDiskCache() returns.
package cn.rick.core.util.store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.rick.core.http.MD5Util;

/** Downloaded images, one file per address, in a folder under the app's storage. */
public class DiskCache {

	private final File dir;

	public DiskCache(File dir) {
		this.dir = dir;
	}

	public File get(String url) {
		File f = new File(dir, MD5Util.GetMD5Code(url));
		return f.exists() ? f : null;
	}

	public File put(String url, byte[] data) throws IOException {
		dir.mkdirs();
		File f = new File(dir, MD5Util.GetMD5Code(url));
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return f;
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
