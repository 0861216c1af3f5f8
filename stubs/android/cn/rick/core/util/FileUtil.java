// Stand-in for the maker's framework class cn.rick.core.util.FileUtil.
package cn.rick.core.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

	public static boolean isSDCARDMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The bytes of a file, or of everything under a folder. */
	public static long getDirSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	/** A size for people: "0 B", "12.3 KB", "4.5 MB", "1.2 GB". */
	public static String convertFileSize(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return (unit == 0 ? String.valueOf(size) : new DecimalFormat("0.0").format(value)) + " " + units[unit];
	}
}
