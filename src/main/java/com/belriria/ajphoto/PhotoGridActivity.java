/*
 * Lets the user pick up to five photos from a list of file paths passed in as "photo_file", then
 * forwards the picks to OrderActivity. onCreate records whether more than 100 paths arrived, which
 * later chooses a four-column grid over three, and starts DoFindImageList. That task decodes a
 * downsampled bitmap for each path on a background thread into mThumbImageInfoList. Once decoding
 * is done, it builds ImageAdapter over that same list on the main thread. Tapping a cell toggles
 * its item's checked flag, and the activity-wide check counter caps selections at five; the select
 * button gathers the checked paths in grid order.
 */
package com.belriria.ajphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridActivity extends Activity {

	/**
	 * True when more than 100 paths arrived; it decides both the column count and the cell size.
	 */
	Boolean size = false;
	/**
	 * The number of items currently checked; the tap handler raises and lowers it and refuses a
	 * sixth selection.
	 */
	int check = 0;

	GridView mGvImageList;

	ImageAdapter mListAdapter;

	ProgressDialog mLoadingDialog;
	/**
	 * Filled from the background thread and read on the main thread, so additions and the
	 * selection scan both lock on this list.
	 */
	ArrayList<GalleryItem> mThumbImageInfoList;
	ArrayList<String> photo_file;

	private GridView gridView;
	ArrayList<String> al;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_grid);

		mThumbImageInfoList = new ArrayList<GalleryItem>();
		mGvImageList = (GridView) findViewById(R.id.gridview);
		photo_file = getIntent().getStringArrayListExtra("photo_file");
		if (photo_file != null) {
			if (photo_file.size() > 100) {
				size = true;
			} else {
				size = false;
			}
		}


		new DoFindImageList().execute();
		Button btn_select = (Button) findViewById(R.id.btn_select);
		btn_select.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectClicked(v);
			}
		});

	}

	public void selectClicked(View v) {
		// Checked paths are collected in grid order and handed to OrderActivity as "photo"; the
		// lock keeps a load still under way from adding items meanwhile.
		ArrayList<String> al = new ArrayList<String>();
		synchronized (mThumbImageInfoList) {
			for (int i = 0; i < mThumbImageInfoList.size(); i++) {

				if (mThumbImageInfoList.get(i).getCheckedState()) {
					al.add(mThumbImageInfoList.get(i).getData());
				}
			}
		}

		Intent intent = new Intent(PhotoGridActivity.this, OrderActivity.class);
		intent.putStringArrayListExtra("photo", al);
		startActivity(intent);
		finish();

	}

	private long findThumbList() {
		long returnValue = 0;
		// Builds one item per path in input order, so grid position i matches photo_file index i.
		for(int i=0; i<photo_file.size(); i++){
			GalleryItem thumbInfo = new GalleryItem();

			thumbInfo.setId("");
			thumbInfo.setData(photo_file.get(i));
			String path = photo_file.get(i);
			
			BitmapFactory.Options option = new BitmapFactory.Options();
			// 파일이 10000 bytes 보다 크면 1/20, 아니면 1/4로 축소
			if (new File(path).length() > 10000) {
				option.inSampleSize = 20;
			} else {
				option.inSampleSize = 4;
			}
			
			Bitmap bmp = BitmapFactory.decodeFile(path, option);
			thumbInfo.setBitmap(bmp);
			// Each item starts unchecked, which matches the check counter's starting value of 0.
			thumbInfo.setCheckedState(false);
			synchronized (mThumbImageInfoList) {
				mThumbImageInfoList.add(thumbInfo);
			}
			returnValue++;
		}

		return returnValue;

	}

	/** uill&iv에 의존성을 가지므로 메인ui쓰레드 단독으로 처리하도록 */
	private void updateUI() {
		// The same size flag makes ImageAdapter size each cell to a quarter or a third of the
		// display width, so the cells fill the row.
		if(size){
		mGvImageList.setNumColumns(4);
		}
		else{
			mGvImageList.setNumColumns(3);
		}
		// 업데이트UI : CustomAdapter생성
		mListAdapter = new ImageAdapter(this, R.layout.gallery_cell,
				mThumbImageInfoList);

		// 리스트 어댑터 연결
		mGvImageList.setAdapter(mListAdapter);
	}
	

	/** AsyncTask상속: doInBackground의 리턴은 onPostExcute와 연결 */
	private class DoFindImageList extends AsyncTask<String, Integer, Long> {

		@Override
		protected void onPreExecute() {
			// 대기창을 대신해서 만들어둔 프로그래스바를 시작한다.

			mLoadingDialog = ProgressDialog.show(PhotoGridActivity.this, null,
					"잠시만 기다려주세요.", true, true);
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread and returns the number of items added, which is passed to
		 * onPostExecute.
		 */
		protected Long doInBackground(String... arg0) {
			return findThumbList();
		}

		/**
		 * Runs on the main thread after every path has been decoded, so the adapter is built over
		 * the complete list before the progress dialog closes.
		 */
		protected void onPostExecute(Long result) {
			updateUI();
			mLoadingDialog.dismiss();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	static class ImageViewHolder {
		ImageView ivImage;
		ImageView chkImage;
	}

	private class GalleryItem {
		private String id;
		private String data;
		private Bitmap bitmap;
		private Boolean check;

		void setId(String id) {
			this.id = id;
		}

		void setData(String data) {
			this.data = data;
		}

		void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		void setCheckedState(Boolean check) {
			this.check = check;
		}

		String getData() {
			return data;
		}

		Bitmap getBitmap() {
			return bitmap;
		}

		Boolean getCheckedState() {
			return check;
		}

	}

	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private int mCellLayout;
		private LayoutInflater mLiInflater;
		private ArrayList<GalleryItem> mArrData;

		public ImageAdapter(Context c, int resCellLayout,
				ArrayList<GalleryItem> arrData) {
			mContext = c;
			mCellLayout = resCellLayout;
			mArrData = arrData;
			mLiInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // LayoutInflater
																		// 객체
																		// 받아오기
		}

		public int getCount() {
			return mArrData.size(); // model ArrayList 원소 개수만큼 GridView의 Cell수 결정
		}

		public Object getItem(int position) {
			return mArrData.get(position); // model ArrayList에서 특정 인덱스 가져오기
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageViewHolder imageViewHolder;
			if (convertView == null) {
				convertView = mLiInflater.inflate(mCellLayout, parent, false);
				// cell 레이아웃을 메모리에 띄움

				imageViewHolder = new ImageViewHolder();
				imageViewHolder.ivImage = (ImageView) convertView
						.findViewById(R.id.ivImage);
				imageViewHolder.chkImage = (ImageView) convertView
						.findViewById(R.id.chkImage);

				Point outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);

				// The cell side is the display width divided by the column count; for example, a
				// display 1080 px wide with 3 columns gives 360x360 cells, which CENTER_CROP
				// fills.
				int displayWidth = outSize.x;

				if (size) {
					imageViewHolder.ivImage
							.setLayoutParams(new RelativeLayout.LayoutParams(
									displayWidth / 4, displayWidth / 4));
				} else {
					imageViewHolder.ivImage
							.setLayoutParams(new RelativeLayout.LayoutParams(
									displayWidth / 3, displayWidth / 3));
				}
				imageViewHolder.ivImage.setScaleType(ScaleType.CENTER_CROP);
				// 뷰홀더에 imageView 객체 연결

				convertView.setTag(imageViewHolder); // cell과 뷰홀더를 연결
			}
			imageViewHolder = (ImageViewHolder) convertView.getTag();
			// cell에서 뷰홀더 얻기
			// mArrData 객체에서 특정 position의 ArrayList원소를 iv에 연결하는 코드 삽입

			if (mArrData.get(position).getCheckedState() == true) {
				imageViewHolder.chkImage.setVisibility(View.VISIBLE);

			} else {
				imageViewHolder.chkImage.setVisibility(View.INVISIBLE);
			}
			imageViewHolder.ivImage.setImageBitmap(mArrData.get(position)
					.getBitmap());
	setProgressBarIndeterminateVisibility(false);
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A tap on a checked item always unchecks it; an unchecked item is checked
					// only while fewer than five are checked, otherwise a toast appears and
					// nothing changes.
					if (mArrData.get(position).getCheckedState() == true) {
						mArrData.get(position).setCheckedState(false);
						check--;
					} else {
						if(check<5){
						mArrData.get(position).setCheckedState(true);
						check++;
						}
						else{
							Toast.makeText(PhotoGridActivity.this, "사진은 5장까지 첨부 가능합니다.", 2000).show();
						}
					}
					// Rebinding the visible cells makes each check mark follow the new state.
					mListAdapter.notifyDataSetChanged();
				}
			});
			return convertView;

		}
	}
}
