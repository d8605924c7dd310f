/*
 * Downloads a URL into a file on a new thread, resuming from the file's current size when it
 * already exists. download only stores its arguments in fields and starts the thread, which reads
 * those fields, so a second call on the same instance changes what a running download uses.
 * Progress percentages and one final status reach the listener on the download thread.
 */
package com.brivonex.libgame.https;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * http请求工具类.
 * 
 * 
 */
public class HttpUtils {

	private String mUrl;
	private String mSavePath;
	private String mFileName;
	private HttpUtilsListener mListener;
	
	public interface HttpUtilsListener {
		public void onProgressHandler(int percent);
        public void onCompletedHandler(int status);
    }	
	
	public HttpUtils() {}
	
	public void download(String url, String saveFileName, String savePath, HttpUtilsListener listener) {
		mUrl = url;
		mSavePath = savePath;
		mFileName = saveFileName;
		mListener = listener;
	    new downloadFileThread().start();
	}
	
	private class downloadFileThread extends Thread{
		@Override
		public void run() {
			try {
	            //创建保存目录
	        	File file = new File(mSavePath);
	        	if (!file.exists()) {
	        		file.mkdirs();
	        	}
	            //输出文件
	        	File f = new File(mSavePath, mFileName);
	            //创建URL
	            URL url = new URL(mUrl);
	            //创建连接
	            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
	            conn.setAllowUserInteraction(true);
	            //已存在的文件从断点处继续下载
	            long count = 0;
	            // Resume point: an existing 300-byte file requests bytes=300- and writing
	            // continues at offset 300.
	            if (f.exists()) {
	            	 count = f.length();
	            	 conn.setRequestProperty("Range", "bytes="+count+"-");
	            }
	            // For a 206 reply this counts only the remaining bytes, which is why count is
	            // added to it below.
	            long length = conn.getContentLength();
	            //输入流
	            InputStream is = conn.getInputStream();
	            // A server that ignores the Range header answers with the whole file: start again at 0.
	            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
	            	count = 0;
	            }
	            RandomAccessFile fos = new RandomAccessFile(f, "rw");
	            fos.seek(count);
	            // Truncating at count drops any bytes past it, so a restart from 0 empties the
	            // file first.
	            fos.setLength(count);
	            //更新长度
	            length = count+length;
	            //缓冲
	            byte[] buf = new byte[1024];
	            //写入到文件中
	            while (true) {
	                int numread = is.read(buf);
	                // Math.max keeps the -1 end-of-stream value from lowering count; with 300
	                // bytes kept and 700 sent, reaching count 650 reports 65 percent.
	                count += Math.max(numread, 0);
	                //计算进度条的当前位置
	                int progress = (int) (((float) count / length) * 100);
	                //更新进度
	                mListener.onProgressHandler(progress);
	                //下载完成
	                if(numread <= 0){
	                	// Status 0 marks end of stream. 1 marks an I/O error or a malformed URL.
	                	mListener.onCompletedHandler(0);
	                	// A read of zero bytes also ends the loop and is reported like end of
	                	// stream.
	                	break;
	                }
	                //写入文件
	                fos.write(buf,0,numread);
	            }
	            //关闭输入输出流
	            fos.close();
	            is.close();
	        } catch (MalformedURLException e) {
	        	// MalformedURLException is a subclass of IOException, so it is caught first; both
	        	// paths report 1.
	        	e.printStackTrace();
	        	mListener.onCompletedHandler(1);
	        } catch (IOException e) {
	        	e.printStackTrace();
	        	mListener.onCompletedHandler(1);
	        }
		}
	}

}
