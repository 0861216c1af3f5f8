/*
 * Saves a Photo's picture as a JPEG in the camera album on external storage and broadcasts a
 * media-scan request for the new file, with a progress dialog from onPreExecute to onPostExecute.
 * doInBackground tries a local copy first, then downloads from the photo URL. Both routes write
 * through storeInSD, which uses isInDirectory to refuse any name resolving outside albumPath. A
 * non-null bitmap reaching onPostExecute means the file was written.
 */
package com.welvivex.school.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import cn.rick.core.constant.CorePreferences;

import com.welvivex.school.model.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 保存图片异步任务
 *
 */
public class SaveImageAsync extends
		AsyncTask<Photo, Void, Bitmap> 
{
	
	/**
	 * Assigned in doInBackground; getBitmap, getItemPic and storeInSD read its name and URL, so
	 * they work only after that assignment.
	 */
	private Photo photoItem;
	private Context context;
	private ProgressDialog myDialog;
	private String filename;
	//相册路径
	private String albumPath;
	
	public SaveImageAsync(Context context,
			String filename)
	{
		this.context = context;
		this.filename = filename;
		albumPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera";
		CorePreferences.DEBUG("Album Path: " + albumPath);
	}
	
	@Override
	protected void onPreExecute() {
		myDialog = ProgressDialog.show(context, 
				"保存图片", "正在保存图片中，请稍等...", true);
	}

	@Override
	protected Bitmap doInBackground(Photo... params)
	{
		// Only the first Photo is used; calling execute with none throws
		// ArrayIndexOutOfBoundsException.
		photoItem = params[0];
		
		CorePreferences.DEBUG(photoItem.getP_name() + ", " + photoItem.getP_url());
		
		// The local copy is tried first. The download runs only if it is missing, outside
		// filename, or cannot be decoded. Either way the picture is written to the album.
		Bitmap b = getBitmap();
		
		if(b == null)
		{
			b = getItemPic(photoItem.getP_url());
		}
		else if(storeInSD(b))
		{
			scanPhoto(context, new File(albumPath, photoItem.getP_name()));
		}
		else
		{
			// The local image decoded but could not be written, so null makes onPostExecute report
			// failure.
			b = null;
		}
		
		return b;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) 
	{
		if(result != null)
		{
			myDialog.dismiss();
			Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
		}
		else
		{
			myDialog.dismiss();
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 下载图片，并保存到相册
	 * 
	 * @param picUrl
	 */
	private Bitmap getItemPic(String picUrl)
	{
		URL url = null;
		URLConnection connection = null;
		InputStream is = null;
		Bitmap b = null;

		try
		{
			url = new URL(picUrl);
			connection = url.openConnection();
			
			connection.setConnectTimeout(3000);
			connection.connect();
			is = connection.getInputStream();
			// decodeStream yields null for data it cannot decode, which skips the write and
			// returns null.
			b = BitmapFactory.decodeStream(is);

			if (b != null)
			{
				File target = new File(albumPath, photoItem.getP_name());
				// The file name comes from the Photo. A name that resolves outside albumPath (for
				// example "../x"), or a write that fails, sets b to null so the save reports failure.
				if (isInDirectory(new File(albumPath), target) && storeInSD(b))
				{
					//扫描并显示在相册中
					scanPhoto(context, target);
				}
				else
				{
					b = null;
				}
			}
			
		}
		catch (MalformedURLException e)
		{
			// A malformed URL or any I/O failure leaves b null, so the save is reported as failed.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return b;
	}
	
	/**
	 * 保存图片到SD卡
	 * @param bmp
	 * @return whether the file was written
	 */
	private boolean storeInSD(Bitmap bmp)
	{
		File file = new File(albumPath);
		if(!file.exists())
		{
			// DCIM itself may be missing too.
			file.mkdirs();
		}
		File imageFile = new File(file, photoItem.getP_name());
		if (!isInDirectory(file, imageFile))
		{
			return false;
		}
		
		try
		{
			// createNewFile returns false for an existing file, and the stream below then
			// overwrites it.
			imageFile.createNewFile();
			CorePreferences.DEBUG(imageFile.getPath());
			FileOutputStream fos = new FileOutputStream(imageFile);
			// Always JPEG at quality 50 of 100, whatever the source format.
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 让Gallery上能马上看到该图片
	 */
	private static void scanPhoto(Context ctx,File photoPath)
	{
	       Intent mediaScanIntent = new Intent(
	                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        Uri contentUri = Uri.fromFile(photoPath);
	        mediaScanIntent.setData(contentUri);
	        ctx.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * 从本地读取图片
	 */
	private Bitmap getBitmap()
	{
		// The local copy is looked up as filename/p_name.jpg, while the album copy drops the
		// extension: p_name "a1" reads <filename>/a1.jpg and writes <albumPath>/a1.
		File imageFile = new File(filename, photoItem.getP_name() +  ".jpg");
		Bitmap img = null;
		// The null check matters because new File((String) null) throws NullPointerException.
		if(imageFile.exists() && isInDirectory(new File(filename == null ? "" : filename), imageFile))
		{
			try
			{
				FileInputStream in = new FileInputStream(imageFile);
				img = BitmapFactory.decodeStream(in);
				in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return img;
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 */
	private static boolean isInDirectory(File dir, File file)
	{
		try
		{
			// Canonical paths resolve "..", "." and symbolic links before comparing, so
			// "/sd/DCIM/Camera/../x" becomes "/sd/DCIM/x" and fails the prefix test.
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator))
			{
				// The trailing separator keeps a sibling such as "/a/Camera2/x" from matching base
				// "/a/Camera".
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as outside, so callers refuse the file.
			return false;
		}
	}
	

}
