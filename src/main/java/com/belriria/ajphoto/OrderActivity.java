/*
 * Shows the photos picked on the previous screen as a list whose rows each carry a thumbnail, the
 * file name and a print count, then passes the paths and counts on to SendingActivity. onCreate
 * reads the "photo" path list and builds two parallel lists: cnt, with every entry starting at
 * "1", and bitmap, with every entry starting as null. It then scans the device image store to fill
 * bitmap with micro thumbnails for the paths that match. The three lists share indexes, so the row
 * buttons that change or delete an entry touch them at the same position. The select button checks
 * the total file size and whether the list is empty before it starts SendingActivity and finishes.
 */
package com.belriria.ajphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class OrderActivity extends Activity {
	ArrayList<String> al;
	/**
	 * Print counts are kept as decimal strings, one per photo; the plus, minus and set-all
	 * handlers parse them and write them back.
	 */
	ArrayList<String> cnt = new ArrayList<String>();
	MainListAdapter m_adapter;
	/**
	 * Holds one thumbnail per photo, or null when no image store row matched that path, in which
	 * case the row's ImageView is given null.
	 */
	ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		
		ListView listView1 = (ListView) findViewById(R.id.listView1);
		al = getIntent().getStringArrayListExtra("photo");
		for(int i=0;i<al.size();i++){
			cnt.add("1");
			bitmap.add(null);
		}
		final String[] projection = { MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.Media._ID };
		// Asks for the file path and id of every external image, newest id first; managedQuery
		// ties the cursor's lifecycle to this activity.
		Cursor imagecursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media._ID + " desc ");

		int image_column_index = imagecursor
				.getColumnIndex(Media._ID);

		if (imagecursor != null) {
			imagecursor.moveToFirst();
			while (imagecursor.isAfterLast() == false) {
				
				String pic_path = imagecursor
						.getString(imagecursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
				// A cursor row sets at most one thumbnail, at its path's index in al, because the
				// break stops at the first matching path.
				for(int i=0;i<al.size();i++){
					if(al.get(i).equals(pic_path)){
						int id = imagecursor
								.getInt(image_column_index);

						bitmap.set(i, Thumbnails.getThumbnail(
								  getApplicationContext().getContentResolver(), id,
								  Thumbnails.MICRO_KIND, null));
						break;
					}
				}
				
				imagecursor.moveToNext();
			}
		}
		m_adapter = new MainListAdapter(this, R.layout.photo_list_item, al, cnt	);
		listView1.setAdapter(m_adapter);

		Button btn_select = (Button) findViewById(R.id.btn_select);
		btn_select.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Adds up the byte lengths of all chosen files; a file that does not exist adds 0,
				// because File.length returns 0 for it.
				long filesize = 0;
				for (int i = 0; i < al.size(); i++) {
					File file = new File(al.get(i));
					filesize += file.length();
					Log.d("filesize", filesize + "");
				}
				// The size limit is tested before the empty case; an empty list sums to 0, so it
				// falls through to the "no photo" toast.
				if (filesize > 250000000) {
					Toast.makeText(OrderActivity.this,
							"파일 용량이 250M 이상이면 전송되지 않습니다.", Toast.LENGTH_SHORT).show();
				} else if (al.size() == 0) {
					Toast.makeText(OrderActivity.this, "선택된 사진이 없습니다.",
							Toast.LENGTH_SHORT).show();
				} else {
					// The counts travel as the "count" extra in the same order as "photo", so
					// SendingActivity can pair them by index.
					Intent i = new Intent(OrderActivity.this,
							SendingActivity.class);
					i.putStringArrayListExtra("photo", al);
					i.putStringArrayListExtra("count", cnt);
					startActivity(i);
					finish();
				}
			}
		});
		final EditText all_count = (EditText) findViewById(R.id.all_count);
		TextView all = (TextView) findViewById(R.id.all);
		
		all.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String allcnt = all_count.getText().toString().trim();
				
				int cntint;
				try {
					cntint = Integer.parseInt(allcnt);
				} catch (NumberFormatException e) {
					// 숫자가 아닌 입력은 0장으로 취급
					cntint = 0;
				}
				// Only a positive number is copied into every row, as the trimmed text; for
				// example, typing 3 sets every count to "3".
				if(cntint>0){
					for(int i=0;i<cnt.size();i++){
						cnt.set(i, allcnt);
					}
					m_adapter.notifyDataSetChanged();
				}
				else{
					Toast.makeText(OrderActivity.this, "최소 1장 이상 설정해야 합니다.", 1500).show();
				}
			}
		});
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private class MainListAdapter extends BaseAdapter {
		private ArrayList<String> items;
		ViewHolder holder;
		Context context;

		public MainListAdapter(Context context, int textViewResourceId,
				ArrayList<String> Items, ArrayList<String> cnt) {
			super();
			// items is the same list object as al, so removing from al in the delete handler also
			// shrinks what getCount reports.
			this.items = Items;
			this.context = context;
		}

		public void add(ArrayList<String> m_orders) {

		}

		public View getView(final int position, View convertview,
				ViewGroup parent) {
			View v = convertview;
			holder = null;
			// A recycled row takes its holder from the view tag; only a freshly inflated row looks
			// its child views up.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.order_list, null);
				holder = new ViewHolder();

				holder.image = (ImageView) v.findViewById(R.id.imageView1);
				holder.name = (TextView) v.findViewById(R.id.name);
				holder.count = (TextView) v.findViewById(R.id.count);
				holder.del = (TextView) v.findViewById(R.id.del);
				holder.minus = (Button) v.findViewById(R.id.minus);
				holder.plus = (Button) v.findViewById(R.id.plus);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			String p = items.get(position);

			if (p != null) {
				if (holder.image != null) {
					// The name shown is the text after the last slash, so /sdcard/DCIM/a.jpg shows
					// as a.jpg.
					String[] folder = p.split("/");
					String name = folder[folder.length - 1];

					holder.name.setText(name);
					holder.image.setImageBitmap(bitmap.get(position));
				}
				holder.count.setText(cnt.get(position));

				// Listeners are attached again on every call because a recycled row may now show a
				// different position; each listener captures the final position it was built for.
				holder.minus.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						String now = cnt.get(position);
						int minus_count = Integer.parseInt(now);
						// The count never goes below 1: at 1 the minus click does nothing.
						if (minus_count > 1) {
							minus_count = minus_count - 1;
							cnt.set(position, String.valueOf(minus_count));
							m_adapter.notifyDataSetChanged();
						}
					}
				});
				holder.plus.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						String now = cnt.get(position);
						int plus_count = Integer.parseInt(now);
						plus_count = plus_count + 1;
						cnt.set(position, String.valueOf(plus_count));
						m_adapter.notifyDataSetChanged();
					}
				});
				holder.del.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// All three parallel lists drop the same index so they stay aligned;
						// notifyDataSetChanged then rebinds the rows, and every later entry moves
						// up by one.
						al.remove(position);
						cnt.remove(position);
						bitmap.remove(position);
						m_adapter.notifyDataSetChanged();
					}
				});
			}

			return v;

		}

		/**
		 * Clears the adapter's references before the superclass finalizer runs.
		 */
		protected void finalize() throws Throwable {
			free();
			super.finalize();
		}

		private void free() {
			items = null;
			holder = null;

		}

		public int getCount() {

			return items.size();
		}

		public String getItem(int position) {

			return items.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		private Bitmap reSize(Bitmap bitmap) {
			int viewheight = 100;

			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			float percent;

			// Scales the image so its height becomes 100 while keeping the aspect ratio. For
			// example, 400x300 gives percent 3, then 33.3, so the result is 133x100. Images 100
			// high or less keep their size.
			if (height > viewheight) {
				percent = height / 100;
				percent = viewheight / percent;
				width *= (percent / 100);
				height *= (percent / 100);
			}

			Bitmap resize = Bitmap.createScaledBitmap(bitmap, (int) width,
					(int) height, true);

			return resize;
		}

		/**
		 * Caches one row's child views so that getView skips repeated findViewById lookups on
		 * recycled rows.
		 */
		class ViewHolder {
			ImageView image;
			TextView name;
			TextView count;
			TextView del;
			Button minus;
			Button plus;
		}

	}

}
