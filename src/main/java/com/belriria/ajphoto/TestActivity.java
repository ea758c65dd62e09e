/*
 * Browses the device's external-storage images on two screens: a folder list and a thumbnail grid.
 * onCreate opens one MediaStore cursor ordered by _ID, and the rest of the class reads it by
 * position. getfolder groups the cursor's paths by parent directory name into parallel lists that
 * feed the folder list. getData fills the grid 100 thumbnails at a time, and ImageAdapter asks for
 * the next page when it binds the last loaded cell. Tapping a folder collects that folder's paths,
 * and DoFindImageList fetches their thumbnails off the UI thread, then replaces the grid's
 * thumbnail and selection lists and rebuilds the adapter.
 */
package com.belriria.ajphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class TestActivity extends Activity{
	/**
	 * Exclusive end of the cursor rows loaded into the grid so far; it starts at one page of 100
	 * and is capped at count, so with 40 images it becomes 40.
	 */
	private int view_count = 100;
	/**
	 * 1-based page number; page n covers rows (n-1)*100 up to view_count.
	 */
	private int page = 1;


	Cursor imagecursor;
	int image_column_index;

	private GridView imagegrid;
	/**
	 * Total number of image rows in the cursor; it bounds both the paging and the folder scan.
	 */
	private int count;
	private ImageAdapter imageAdapter;
	private ArrayList<Bitmap> thumbnail = new ArrayList<Bitmap>();
	/**
	 * One flag per entry of thumbnail, at the same index; true shows that cell's check image. Both
	 * lists must grow together, because getView reads a flag for every thumbnail position.
	 */
	private ArrayList<Boolean> thumbnailselect = new ArrayList<Boolean>();
	private ArrayList<String> arrPath = new ArrayList<String>();
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean loading = true; 
    private int visibleThreshold = 5;
	LinearLayout photolist;
	LinearLayout photogrid;
	LinearLayout photo_view_layout;
	ListView list;
	
	
	
	/**
	 * Distinct folder names in first-seen cursor order; its indexes line up with folder_arr and
	 * folder_photo_count, and both the list adapter and the click listener rely on that.
	 */
	ArrayList<String> folder_chk_arr = new ArrayList<String>();
	private ArrayList<MainItem> folder_arr = new ArrayList<MainItem>();
	private MainListAdapter folder_data = null;
	private ArrayList<Integer> folder_photo_count = new ArrayList<Integer>(); 
	
	private ProgressDialog mLoadingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	
		String[] STORE_IMAGES = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID,
		};
		
		// Selects every image on external storage, with only the path and id columns, sorted by
		// _ID ascending; managedQuery ties the cursor's lifecycle to this activity.
		imagecursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
				null,
				null,
				MediaStore.Images.Media._ID);
				
		image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
		
		count = imagecursor.getCount();
		
		if (count < view_count) {
			view_count = count;
		}

		imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
		photo_view_layout = (LinearLayout)findViewById(R.id.photo_view_layout);
		// Starts on the folder list; the grid layout stays hidden until a folder is tapped.
		photo_view_layout.setVisibility(View.VISIBLE);
		photolist = (LinearLayout)findViewById(R.id.photolist);
		photogrid = (LinearLayout)findViewById(R.id.photogrid); 
		photogrid.setVisibility(View.GONE);
		
		getfolder();
		
		getData();
		
		
	}
	
	
	/**
	 * Makes two passes over the cursor. The first records every path and the first image of each
	 * new parent directory. The second rescans the whole cursor once per folder to count its
	 * images, so the cost grows with folders times images.
	 */
	private void getfolder() {
		if (imagecursor != null) {
			String album_name;
			imagecursor.moveToFirst();
			
			while(!imagecursor.isAfterLast()) {
				Boolean name_chk = true;
				String data = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
				arrPath.add(data);
				String[] folder = data.split("/");
			
				// The second-to-last segment is the parent directory name, so each path needs at
				// least one '/'. /sdcard/DCIM/Camera/1.jpg gives Camera, and a /other/Camera
				// directory would share that same entry.
				album_name = folder[folder.length -2];	
				for(int t=0; t < folder_chk_arr.size(); t++)
				{
					if(album_name.equals(folder_chk_arr.get(t)))
					{
						name_chk = false;
						break;
					}					
				}
				// Only an unseen name adds an entry, so each MainItem's image is the lowest-_ID
				// photo in its folder.
				if(name_chk)
				{
					folder_chk_arr.add(album_name);
					folder_arr.add(new MainItem(data, album_name));
				}
				imagecursor.moveToNext();
			}
			
			
			
			int cnt = 0;
			for(int t=0; t < folder_chk_arr.size(); t++)
			{

				imagecursor.moveToFirst();
				while(!imagecursor.isAfterLast()) {

					String data = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
					String[] folder = data.split("/");
					album_name = folder[folder.length -2];
					if(album_name.equals(folder_chk_arr.get(t)))
					{						
						cnt++;
					}

					imagecursor.moveToNext();


				}
				// Counts are appended in folder_chk_arr order, so folder_photo_count.get(t)
				// belongs to folder t.
				folder_photo_count.add(cnt);
				cnt = 0;
				
			}
		}
		
		list = (ListView)findViewById(R.id.list);
		folder_data = new MainListAdapter(TestActivity.this, R.layout.photo_list_item, folder_arr);
		list.setAdapter(folder_data);
		list.setOnItemClickListener(list_itemClickListener);
	}
	
	
	/**
	 * Matches each stored path's parent directory name against the tapped folder, then starts the
	 * background load and switches layouts; the grid fills only once the task's onPostExecute
	 * runs.
	 */
	private AdapterView.OnItemClickListener list_itemClickListener=new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			get_photo_file = new ArrayList<String>();
			
			for(int i=0; i < arrPath.size(); i++)
			{
				String data = arrPath.get(i);
				String[] folder = data.split("/");
				String album_name = folder[folder.length -2];
				if(album_name.equals(folder_chk_arr.get(position)))
				{
					
					get_photo_file.add(arrPath.get(i));
				}
			}
			new DoFindImageList().execute();
			photolist.setVisibility(View.GONE);
			photogrid.setVisibility(View.VISIBLE);
			
			
			
			
		}
	};
	/**
	 * Paths of the tapped folder's images; the list is replaced on every tap and read by
	 * DoFindImageList.doInBackground.
	 */
	ArrayList<String> get_photo_file = new ArrayList<String>();
	
	
	
	
	/**
	 * A new adapter is needed whenever thumbnail is replaced rather than appended to, because the
	 * old adapter keeps its reference to the previous list.
	 */
	private void updateUI()
	{
		imageAdapter = new ImageAdapter(thumbnail);
		imagegrid.setAdapter(imageAdapter);
	}

	/**
	 * Loads cursor rows up to view_count into thumbnail, arrPath and thumbnailselect, decoding
	 * each micro thumbnail synchronously on the calling thread. Page 1 creates the adapter, and
	 * later pages append and notify it. With count 250, page 1 loads rows 0-99, page 2 rows
	 * 100-199 and page 3 rows 200-249; a page 4 would start at row 300 and load nothing.
	 */
	private void getData() {
		int id;
		int dataColumnIndex;

		if (page == 1) {

			for (int i = 0; i < view_count; i++) {
				imagecursor.moveToPosition(i);
				id = imagecursor.getInt(image_column_index);
				dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				thumbnail.add(MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), id,MediaStore.Images.Thumbnails.MICRO_KIND,null));
				arrPath.add(imagecursor.getString(dataColumnIndex));
				thumbnailselect.add(false);
				
			}
			imageAdapter = new ImageAdapter(thumbnail);
			imagegrid.setAdapter(imageAdapter);			
		} 
		else {

			// later pages append the next block of 100 thumbnails
			for (int i = ((page - 1) * 100); i < view_count; i++) {
				imagecursor.moveToPosition(i);
				id = imagecursor.getInt(image_column_index);
				dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				thumbnail.add(MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), id,MediaStore.Images.Thumbnails.MICRO_KIND,null));
				arrPath.add(imagecursor.getString(dataColumnIndex));
				thumbnailselect.add(false);
				
				
			}
			imageAdapter.notifyDataSetChanged();
			}
	}
	
	private class DoFindImageList extends AsyncTask<String, Integer, Long>{
		// the tapped folder's grid, built in the background and shown in onPostExecute
		private ArrayList<Bitmap> folder_thumbnail = new ArrayList<Bitmap>();
		private ArrayList<Boolean> folder_select = new ArrayList<Boolean>();

		@Override
	protected void onPreExecute() {
		
			// The dialog is indeterminate and can't be cancelled, so it stays up until
			// onPostExecute dismisses it.
			mLoadingDialog = ProgressDialog.show(TestActivity.this, null, "잠시만 기다려주세요.",true,false);
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String... params) {
			long returnValue = 0;

			// each of the folder's photos once, in cursor order, as getData builds a page
			for (int i = 0; i < count; i++) {
				imagecursor.moveToPosition(i);
				// contains is a linear search of the folder's paths, so this scan costs count
				// times the folder size.
				if (get_photo_file.contains(imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA)))) {
					folder_thumbnail.add(MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), imagecursor.getInt(image_column_index),MediaStore.Images.Thumbnails.MICRO_KIND,null));
					folder_select.add(false);
					returnValue++;
				}
			}
			return returnValue;
		}

		@Override
		protected void onPostExecute(Long result) {
			// Both outer lists are replaced, not appended to, so the grid then shows only this
			// folder and earlier selections are dropped.
			thumbnail = folder_thumbnail;
			thumbnailselect = folder_select;
			updateUI();
			mLoadingDialog.dismiss();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Reads bitmaps from the list it was constructed with, but reads selection flags from the
	 * activity's current thumbnailselect field.
	 */
	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ArrayList<Bitmap> thumbnail;

		public ImageAdapter(ArrayList<Bitmap> thumbnail) {
			this.thumbnail = thumbnail;
		}

		public int getCount() {
			return thumbnail.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gallery_cell, null);

				holder.imageview = (ImageView) convertView.findViewById(R.id.ivImage);
				Point point = new Point();
				getWindowManager().getDefaultDisplay().getSize(point);

				int displayWidth = point.x;
				// Square cell a third of the display width; on a 1080-pixel-wide display each cell
				// is 360 by 360.
				holder.imageview.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth / 3, displayWidth / 3));
				holder.checkbox = (ImageView) convertView.findViewById(R.id.chkImage);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The ids are reset on every bind because a recycled view may come from another
			// position; the click listener reads the position back from the checkbox id.
			holder.checkbox.setId(position);
			holder.imageview.setId(position);

			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					int id = holder.checkbox.getId();

					if (thumbnailselect.get(id)) {
						holder.checkbox.setVisibility(View.INVISIBLE);
						thumbnailselect.set(id, false);
					}
					else {
						holder.checkbox.setVisibility(View.VISIBLE);
						thumbnailselect.set(id, true);
					}
				}
			});

			// Visibility is restored from the flag on every bind; otherwise a recycled cell would
			// keep the previous position's check state.
			if (thumbnailselect.get(position)) {
				holder.checkbox.setVisibility(View.VISIBLE);
			}
			else {
				holder.checkbox.setVisibility(View.INVISIBLE);
			}

			holder.imageview.setImageBitmap(thumbnail.get(position));
			holder.id = position;
			
			// reaching the last loaded cell loads the next page
			if (position == view_count - 1) {
				page++;
				// view_count must grow before getData runs, because it sets getData's loop bound;
				// the cap keeps moveToPosition inside the cursor, so page 3 of 250 images gives
				// 250, not 300.
				view_count = 100 * (page);

				if (count < view_count) {
					view_count = count;
				}
				getData();
			}
			
			return convertView;
		}

	}

	/**
	 * One row of the folder list: the folder name and the path of its first image. The constructor
	 * takes the image path first.
	 */
	private class MainItem {
		public String folder;
		public String img;
		
		public MainItem(String img, String folder){
			this.folder = folder;
			this.img = img;
		}
	}
	
	/**
	 * Cell holder for ImageAdapter. MainListAdapter declares its own ViewHolder, which shadows
	 * this one inside that class.
	 */
	class ViewHolder {
		ImageView imageview;
		ImageView checkbox;
		int id;
	}	
	/**
	 * Shows one row per folder_arr entry and takes the photo count from folder_photo_count at the
	 * same position.
	 */
	private class MainListAdapter extends BaseAdapter{
		
		Context context;
		private ArrayList<MainItem> items;
		ViewHolder holder;
		
		
		public MainListAdapter(Context context, int textViewResourceId, ArrayList<MainItem> items){
			this.items = items;
			this.context = context;
		}

		public void add(ArrayList<MainItem> main_list_arr) {
			

		}
		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				
				
				if(convertview == null)
				{
					convertview = inflater.inflate(R.layout.photo_list_item, null);
					holder = new ViewHolder();
					holder.image = (ImageView) convertview.findViewById(R.id.image);
					holder.folder = (TextView) convertview.findViewById(R.id.folder);
					holder.count = (TextView) convertview.findViewById(R.id.count);
					convertview.setTag(holder);
				}
				else { holder = (ViewHolder) convertview.getTag(); }
				
				MainItem p = items.get(position);
				if(p != null){
					if(holder.folder != null)
					{
						holder.folder.setText(p.folder);
					}
					
					if(holder.count != null)
					{
						holder.count.setText(folder_photo_count.get(position).toString());
					}
						
					if(holder.image != null && !p.img.equals("") && p.img != null)
					{
						holder.image.setVisibility(View.VISIBLE);
						BitmapFactory.Options option = new BitmapFactory.Options();
						// Files over 10,000 bytes decode at 1/8 of each side, smaller ones at 1/4,
						// so a 4000x3000 photo decodes to 500x375. A missing file has length 0 and
						// takes the 1/4 branch.
						if(new File(p.img).length() > 10*1000)
				        {
				            option.inSampleSize = 8;
				        }
				        else
				        {
				            option.inSampleSize = 4; 
				        }
						
						Bitmap bmp = BitmapFactory.decodeFile(p.img,option);
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						// a file that can't be decoded gives null, and the row shows no picture
						if (bmp != null) {
							bmp.compress(Bitmap.CompressFormat.JPEG, 50, bao);
						}
						holder.image.setImageBitmap(bmp);
						
					}					
					
				}
			
			return convertview;
		}
		
		@Override
		protected void finalize() throws Throwable {
			free();
			super.finalize();
		}
		
		private void free()
		{
			items = null;
			holder = null;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MainItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder
		{
			ImageView image;
			TextView folder;
			TextView count;
			
		}
	}	
}
