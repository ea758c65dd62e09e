/*
 * Asks for a customer name in a dialog, then uploads the photo paths and matching per-photo counts
 * from the launching Intent as one multipart POST, together with a store id from resources and the
 * device's phone number. The name dialog's confirm view starts a SendAsyncTask, whose background
 * upload reports progress through a ProgressHttpEntityWrapper callback to the bar and percent
 * label. The task opens SendEndActivity only on success. The activity's cancel view cancels any
 * running task and closes the screen. The fields al, cnt and name are filled on the UI thread
 * before the task starts and are read by doInBackground.
 */
package com.belriria.ajphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class SendingActivity extends Activity {

	ProgressBar progressBar1;
	TextView pro;
	/**
	 * Local file paths of the photos to upload, in upload order.
	 */
	ArrayList<String> al;
	/**
	 * Counts paired with al by index, so it needs an entry for every index of al.
	 */
	ArrayList<String> cnt;
	/**
	 * Trimmed name from the dialog, assigned just before the task is executed so doInBackground
	 * can read it.
	 */
	String name;
	/**
	 * Stays null until a name is submitted, which is why the cancel handler checks it.
	 */
	SendAsyncTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sending);
		
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		pro = (TextView)findViewById(R.id.pro);
		
		pro.setText("0%");
		
		al = getIntent().getStringArrayListExtra("photo");
		cnt = getIntent().getStringArrayListExtra("count");
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.call, null);
		
		final EditText ed_name = (EditText)v.findViewById(R.id.name);
		TextView call = (TextView)v.findViewById(R.id.call);
		
		adb.setView(v);
		
		final AlertDialog d = adb.create();
		d.show();
		
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A blank or whitespace-only name only shows a toast and leaves the dialog open,
				// so no upload starts.
				if(ed_name.getText().toString().trim().equals("")){
					Toast.makeText(SendingActivity.this, "이름을 입력해 주세요.", 1500).show();
				}else{
					d.dismiss();
					
					name = ed_name.getText().toString().trim();
					
					task = new SendAsyncTask();
					task.execute();
				}
			}
		});
		
		TextView cancel = (TextView)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(task != null){
					task.cancel(true);
				}
				Toast.makeText(SendingActivity.this, "사진전송을 취소했습니다.", 1500).show();
				finish();
			}
		});
	}
	
	private class SendAsyncTask extends AsyncTask<HttpResponse, Integer, Long> {
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The bar spins until the first progress callback makes it determinate.
			progressBar1.setIndeterminate(true);
		}

		@Override
		protected Long doInBackground(HttpResponse... params) {

			String url = getResources().getString(R.string.send);
			String message;

			MultipartEntityBuilder entity = MultipartEntityBuilder.create()
					.setCharset(Charset.forName("UTF-8"))
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			// 여기에 가게 번호랑, 사진들갯수랑, 개수랑, 이름, 전화번호 .
			String store = SendingActivity.this.getResources().getString(
					R.string.store);
			String store_id;
			String phone;
			String name_pp;
			try {
				// The UTF-8 bytes are re-read as ISO-8859-1 so that each byte becomes one char; a
				// single Hangul syllable, three bytes in UTF-8, is sent as three characters.
				store_id = new String(store.getBytes("utf-8"), "8859_1");
				phone = new String(getPhoneNumber().getBytes("utf-8"),"8859_1");
				name_pp = new String(name.getBytes("utf-8"), "8859_1");

				// These adds sit inside the try, so if an encoding lookup throws, none of the
				// three text fields is added and the photos are still sent.
				entity.addTextBody("store_id", store_id);
				entity.addTextBody("phone", phone);
				entity.addTextBody("name", name_pp);

			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			
			// Each photo adds one "photo[]" part and one "count[]" part, so the server receives
			// two arrays in the same order.
			for (int i = 0; i < al.size(); i++) {
				File file = new File(al.get(i));
				String count = cnt.get(i);
				entity.addPart("photo[]", new FileBody(file));
				try {
					entity.addPart("count[]", new StringBody(count));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			
			ProgressHttpEntityWrapper.ProgressCallback progressCallback = new ProgressHttpEntityWrapper.ProgressCallback() {
		        public void progress(float progress) {
		        	// The float progress is truncated, so 42.9 is shown as 42.
		        	publishProgress((int)progress);
		       }
		    };
			
			AndroidHttpClient client = AndroidHttpClient.newInstance("Android");

			HttpPost post = new HttpPost(url);
								
			try{
				
				// The built multipart body is wrapped so that progress is reported while the
				// request body is being written.
				post.setEntity(new ProgressHttpEntityWrapper(entity.build(), progressCallback));
				
				HttpResponse response = client.execute(post);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {					
					// The response body is read only to be logged and does not decide the result.
					message = EntityUtils.toString(resEntity);
					Log.e("response", message);
				}
				// Only a 2xx answer counts as sent.
				if (response.getStatusLine().getStatusCode() / 100 == 2) {
					return 0L;
				}
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (ParseException e) {
			} finally {
				// Runs on every path, including after the 2xx return, so the client is always
				// closed.
				client.close();
			}
			// A network failure, a timeout or a server error: 1, and no end screen.
			return 1L;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		/**
		 * This runs only if the task was not cancelled, so pressing cancel never opens the end
		 * screen. A failed upload toasts and closes without it.
		 */
		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			if (result != 0) {
				Toast.makeText(SendingActivity.this, "사진전송에 실패했습니다.", 1500).show();
				finish();
				return;
			}
			
			Intent i = new Intent(SendingActivity.this, SendEndActivity.class);
			startActivity(i);
			finish();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
			// The bar turns determinate at the upload's first progress, here on the UI thread.
			progressBar1.setIndeterminate(false);
			progressBar1.setProgress(values[0]);
			pro.setText(values[0]+"%");
		}
		
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		};
	}
	
	/**
	 * Used by doInBackground for the "phone" field, which is why it is called off the UI thread.
	 */
	public String getPhoneNumber() {
		TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber = mgr.getLine1Number();
		// Keeps the last 10 chars and prefixes "0", so "+821012345678" becomes "01012345678". A
		// missing or shorter number is sent as it is ("" when missing).
		if (PhoneNumber == null) {
			return "";
		}
		if (PhoneNumber.length() < 10) {
			return PhoneNumber;
		}
		PhoneNumber = PhoneNumber
				.substring(PhoneNumber.length() - 10, PhoneNumber.length());

		return "0" + PhoneNumber;
	}

}
