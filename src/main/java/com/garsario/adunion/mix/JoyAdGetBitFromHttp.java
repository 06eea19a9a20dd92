/*
 * Downloads one image on a background thread and hands the decoded Bitmap to a listener on the UI
 * thread. doInBackground fetches the URL with a GET, reads the whole body into memory and decodes
 * it at reduced size; onPostExecute then passes the result to the listener. Any IOException is
 * printed and the listener receives null.
 */
package com.garsario.adunion.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JoyAdGetBitFromHttp extends AsyncTask<Void, Void, Void>{
	private Bitmap mBitmap = null;
	private String mImgUrl = null;
	private Context mContext = null;
	private JoyAdTaskListener<Bitmap> mListener = null;
	
	public JoyAdGetBitFromHttp(Context context, String imgurl,
			JoyAdTaskListener<Bitmap> listener){
		mContext = context;
		mImgUrl = imgurl;
		mListener = listener;
	}
	
	private byte[] getBytes(InputStream is) throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Reads up to 1024 bytes at a time until read returns -1, so the body size is limited only
		// by memory.
		while ((len = is.read(buffer, 0, buffer.length)) != -1) {
			byteStream.write(buffer, 0, len);
			byteStream.flush();
		}
		return byteStream.toByteArray();
	}

	private Bitmap getUrlimg(String url) throws IOException {
		URL imgUrl = new URL(url);
		byte[] data = null;
		Bitmap bit = null;
		HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(50 * 1000);
		conn.connect();	
		try (InputStream inputStream = conn.getInputStream()) {
			data = getBytes(inputStream);
		} finally {
			conn.disconnect();
		}
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, so an 800x600 image decodes as 400x300, a
		// quarter of the pixels.
		factoryOptions.inSampleSize = 2;
		// decodeByteArray returns null for data it cannot decode, and that null reaches the
		// listener as well.
		bit = BitmapFactory.decodeByteArray(data, 0, data.length,factoryOptions);
		new BitmapDrawable(bit);
		return bit;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			mBitmap = getUrlimg(mImgUrl);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(mListener != null){
			mListener.onTaskComplete(mBitmap);
		}
	}
}
