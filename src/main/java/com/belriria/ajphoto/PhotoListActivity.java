/*
 * Lets the user pick photos from the device's external MediaStore images, grouped by the name of
 * each image's parent folder. onCreate reads every image path and id newest first, builds one
 * folder row with a sample thumbnail and a photo count, and shows the folder list. Tapping a
 * folder copies that folder's paths and ids into get_photo_file/get_photo_id; the outer
 * DoFindImageList turns them into GalleryItems off the main thread, and updateUI binds a
 * three-column grid through ImageAdapter. Picks live in two index-aligned lists,
 * SelectImageInfoList and SelectImageInfoBit, that persist across folder switches, feed the strip
 * in photo_view_layout and, via the select button, go to OrderActivity.
 */
package com.belriria.ajphoto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoListActivity extends FragmentActivity {
    /**
     * Distinct folder names in order of first appearance in the cursor; index t here matches
     * m_orders and folder_photo_count.
     */
    ArrayList<String> folder_names = new ArrayList<String>();
    /**
     * Paths of all images, parallel to photo_file_id by index.
     */
    ArrayList<String> photo_file = new ArrayList<String>();
    ArrayList<Integer> photo_file_id = new ArrayList<Integer>();
    /**
     * The tapped folder's subset of photo_file/photo_file_id, replaced with new lists on every
     * folder tap.
     */
    ArrayList<String> get_photo_file = new ArrayList<String>();
    ArrayList<Integer> get_photo_id = new ArrayList<Integer>();
    private ProgressDialog mLoadingDialog;
    private GridView mGvImageList;
    private ImageAdapter mListAdapter;
    private ArrayList<GalleryItem> mThumbImageInfoList;
    private ArrayList<MainItem> m_orders = null;
    private MainListAdapter m_adapter = null;
    /**
     * Cleared when the select button is pressed, which ends the inner background thumbnail loop at
     * its next check.
     */
    private boolean gridview = true;
    /**
     * Paths of picked photos; SelectImageInfoBit holds their strip bitmaps at the same indexes, so
     * every add or remove must touch both lists.
     */
    private ArrayList<String> SelectImageInfoList = new ArrayList<String>();
    private ArrayList<Bitmap> SelectImageInfoBit = new ArrayList<Bitmap>();
    ListView list;
    private int check = 0;
    private Cursor cursor;
    private int image_column_index;
    private CheckBox checkBox1;
    private CompoundButton.OnCheckedChangeListener checkBox1Listener;
    /**
     * Photo count per folder, filled in folder_names order by the counting pass in onCreate.
     */
    private ArrayList<Integer> folder_photo_count = new ArrayList<Integer>();

    LinearLayout photo_view_layout;
    int view_folder,pre_view_folder;
    // 리스트 화면 레이아웃
    LinearLayout photolist;
    // 그리드 화면 레이아웃
    LinearLayout photogrid;


    /**
     * One folder row: the path of its first-seen image, the folder name and that image's MINI_KIND
     * thumbnail.
     */
    private class MainItem{
        public String folder;
        public Bitmap bitmap;
        public String img;
        public MainItem(String img, String folder, Bitmap bitmap)
        {
            this.folder = folder;
            this.img = img;
            this.bitmap = bitmap;
        }
    }

    private class MainListAdapter extends BaseAdapter{

        ViewHolder holder;
        Context context;
        private ArrayList<MainItem> items;

        public MainListAdapter(Context context, int textViewResourceId, ArrayList<MainItem> items){
            this.items = items;
            this.context = context;
        }
        /**
         * Inflates a row only when there is no view to reuse, keeping its child views in a
         * ViewHolder tag so recycled rows skip findViewById.
         */
        public View getView(int position, View convertview, ViewGroup parent) {
            View v = convertview;
            holder = null;
            if(v == null){
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.photo_list_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.folder = (TextView) v.findViewById(R.id.folder);
                holder.count = (TextView) v.findViewById(R.id.count);
                v.setTag(holder);
            }else{
                holder = (ViewHolder)v.getTag();
            }

            MainItem p = items.get(position);

            if(p != null){
                if(holder.folder != null){
                    holder.folder.setText(p.folder);
                }
                if(holder.count != null){
                    // The count is looked up by position, which works because folder_photo_count
                    // and m_orders are both built in folder_names order.
                    holder.count.setText((folder_photo_count.get(position)).toString());
                }
                if (holder.image != null && !p.img.equals("") && p.img != null) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageBitmap(p.bitmap);
                }
            }
            return v;
        }

        @Override
        protected void finalize() throws Throwable {
            free();
            super.finalize();
        }

        private void free(){
            items = null;
            holder = null;
        }
        public int getCount() {
            return items.size();
        }
        public MainItem getItem(int position){
            return items.get(position);
        }
        public long getItemId(int position){
            return position;
        }

        class ViewHolder{
            ImageView image;
            TextView folder;
            TextView count;
        }
    }

    /**
     * Picks out the tapped folder's photos by comparing each path's second-to-last segment with
     * the row's name. For example, "/sdcard/DCIM/Camera/a.jpg" yields "Camera". Grouping goes by
     * name only, so same-named folders under different parents land in one row.
     */
    private AdapterView.OnItemClickListener list_itemClickListener = new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View v, int position, long id){

            get_photo_file = new ArrayList<String>();
            get_photo_id = new ArrayList<Integer>();
            for (int i = 0;i<photo_file.size();i++){
                String[] split = photo_file.get(i).split("/");
                String folder_name = split[split.length - 2];
                if(folder_name.equals(folder_names.get(position))){
                    get_photo_file.add(photo_file.get(i));
                    get_photo_id.add(photo_file_id.get(i));
                }
            }
            // The filtered lists are assigned before the task starts, so findThumbList reads this
            // folder's photos.
            new DoFindImageList().execute();
            //리스트 화면 안보이게
            photolist.setVisibility(View.GONE);
            //그리드 화면 보이게
            photogrid.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);

        photo_view_layout = (LinearLayout) findViewById(R.id.photo_view_layout);
        photo_view_layout.setVisibility(View.VISIBLE);

        photolist = (LinearLayout) findViewById(R.id.photolist);
        photogrid = (LinearLayout) findViewById(R.id.photogrid);
        //그리드 화면 안보이게
        photogrid.setVisibility(View.GONE);

        mGvImageList = (GridView) findViewById(R.id.gridview);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);

        m_orders = new ArrayList<MainItem>();

        String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

        // Sorted by _ID descending so the newest images come first; each folder row therefore
        // shows the thumbnail of that folder's highest-_ID image.
        cursor = managedQuery( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media._ID + " desc ");

        if(cursor != null){
            image_column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // On an empty cursor moveToFirst leaves it after the last row, so neither loop runs
            // and the folder list stays empty.
            cursor.moveToFirst();
            int t;
            while( !cursor.isAfterLast() ){
                Boolean name_chk = true;
                String path = cursor.getString( cursor.getColumnIndex(MediaStore.Images.Media.DATA) );
                photo_file.add(path);
                photo_file_id.add(cursor.getInt(image_column_index));
                String[] split = path.split("/");
                String folder_name = split[split.length-2];
                // Linear search over the names seen so far; name_chk stays true only for a folder
                // not yet listed.
                for(t = 0; t<folder_names.size();t++){
                    if(folder_name.equals(folder_names.get(t))){
                        name_chk = false;
                        break;
                    }
                }
                if(name_chk){
                    folder_names.add(folder_name);
                    int id = cursor.getInt(image_column_index);
                    // A thumbnail is fetched only the first time a folder is seen, giving one
                    // bitmap per folder row.
                    Bitmap bt = MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    m_orders.add(new MainItem(path, folder_name, bt));
                }
                cursor.moveToNext();
            }
            // count the photos in each folder
            int cnt = 0;
            // Rescans the whole cursor once per folder, so the cost is folders times images; for
            // example, 3 folders and 100 images mean 300 row reads.
            for(t = 0 ; t < folder_names.size() ; t++) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String[] split = path.split("/");
                    String folder_name = split[split.length - 2];
                    if (folder_name.equals(folder_names.get(t))) {
                        cnt++;
                    }
                    cursor.moveToNext();
                }
                folder_photo_count.add(cnt);
                // Reset so each folder's count starts from zero.
                cnt = 0;
            }

        }

        list = (ListView)findViewById(R.id.list);
        m_adapter = new MainListAdapter(this, R.layout.photo_list_item, m_orders);
        list.setAdapter(m_adapter);
        list.setOnItemClickListener(list_itemClickListener);

        Button acceptButton = (Button) findViewById(R.id.btn_select);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing gridview first stops the inner background loader before the activity
                // finishes.
                gridview = false;
                selectClicked(v);
            }
        });

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // On the folder list, back closes the activity; on the grid, it returns to the
                // folder list without clearing picks.
                if(photolist.getVisibility() == View.VISIBLE){
                    finish();
                }else{
                    photogrid.setVisibility(View.GONE);
                    //리스트 화면 보이게
                    photolist.setVisibility(View.VISIBLE);
                }
            }
        });

        // Select-all for the open folder. Checking it adds each not-yet-checked item to both
        // selection lists. Unchecking removes each checked item, and every item's flag is then set
        // to the box's state. The listener is kept in checkBox1Listener so onPostExecute can
        // detach and reattach it.
        checkBox1.setOnCheckedChangeListener(checkBox1Listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for(int i =0 ; i < mThumbImageInfoList.size(); i++){
                    if(isChecked){
                        if(!mThumbImageInfoList.get(i).getCheckedState()){
                            SelectImageInfoList.add(mThumbImageInfoList.get(i).getData());
                            SelectImageInfoBit.add(selectThumbnail(mThumbImageInfoList.get(i)));
                        }
                    }
                    else{
                        if(mThumbImageInfoList.get(i).getCheckedState()){
                            // The bitmap index has to be read with indexOf before the path is
                            // removed; swapping these two lines would break the alignment of the
                            // two lists.
                            SelectImageInfoBit.remove(SelectImageInfoList.indexOf(mThumbImageInfoList.get(i).getData()));
                            SelectImageInfoList.remove(mThumbImageInfoList.get(i).getData());
                        }
                    }

                    mThumbImageInfoList.get(i).setCheckedState(isChecked);

                }
                // The strip is emptied before viewinit re-adds one view per selected bitmap;
                // without this each change would duplicate the strip.
                photo_view_layout.removeAllViews();
                mListAdapter.viewinit();
                mListAdapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Passes the picked paths under the "photo" extra and finishes, so back from OrderActivity
     * does not return here.
     */
    public void selectClicked(View v) {
        Intent i = new Intent(PhotoListActivity.this, OrderActivity.class);
        i.putStringArrayListExtra("photo", SelectImageInfoList);
        startActivity(i);
        finish();
    }

    /**
     * Loads the tapped folder: a modal, non-cancelable dialog shows while findThumbList runs in
     * the background, and onPostExecute then binds the grid on the main thread.
     */
    private class DoFindImageList extends AsyncTask<String, Integer, Long> {
        @Override
        protected void onPreExecute() {
            mLoadingDialog = ProgressDialog.show(PhotoListActivity.this, null, "잠시만 기다려주세요.", true, false);
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... arg0) {
            return findThumbList();
        }

        @Override
        protected void onPostExecute(Long result) {
            updateUI();
            // The box is cleared for the newly loaded folder without its listener, so the folder's
            // earlier picks stay checked and selected.
            checkBox1.setOnCheckedChangeListener(null);
            checkBox1.setChecked(false);
            checkBox1.setOnCheckedChangeListener(checkBox1Listener);
            mLoadingDialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Builds one GalleryItem per photo of the tapped folder and returns how many it made. A photo
     * already in SelectImageInfoList starts checked, so picks made earlier survive a folder
     * switch. Bitmaps are left null so ImageAdapter loads them later.
     */
    private long findThumbList(){
        long returnValue = 0;

        int i;

        mThumbImageInfoList = new ArrayList<PhotoListActivity.GalleryItem>();
        for(i = 0 ; i < get_photo_file.size() ; i++){
            GalleryItem thumbInfo = new GalleryItem();
            thumbInfo.setId(get_photo_id.get(i));
            thumbInfo.setData(get_photo_file.get(i));
            Boolean check = false;
            // Linear search of the picked paths, so the cost is folder size times number of picks.
            for(int t = 0 ; t < SelectImageInfoList.size() ; t++){
                if(SelectImageInfoList.get(t).equals(get_photo_file.get(i))){
                    check = true;
                    break;
                }
            }
            if(check == true){
                thumbInfo.setCheckedState(true);
            }
            else{
                thumbInfo.setCheckedState(false);
            }

            thumbInfo.setBitmap(null);
            mThumbImageInfoList.add(thumbInfo);
            returnValue++;
        }
        return returnValue;
    }

    /**
     * A new ImageAdapter is made for each folder opened, so its viewcount flag resets and the
     * background loader runs once per opening.
     */
    private void updateUI(){
        mListAdapter = new ImageAdapter(this, R.layout.gallery_cell, mThumbImageInfoList);
        mGvImageList.setNumColumns(3);
        LayoutAnimationController gridAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_grid_fade);
        mGvImageList.setLayoutAnimation(gridAnimation);
        mGvImageList.setAdapter(mListAdapter);
    }

    /**
     * Grid adapter over mThumbImageInfoList; it draws check marks from each item's flag and keeps
     * the selection lists and strip in step when cells are bound or tapped.
     */
    private class ImageAdapter extends BaseAdapter{

        private ArrayList<GalleryItem> mArrData;
        private LayoutInflater mLiInflater;
        private Context mContext;
        private int mCellLayout;
        /**
         * True until the first cell without a bitmap is bound; that cell starts the background
         * loader once.
         */
        private boolean viewcount = true;

        public ImageAdapter(Context c, int cellLayout, ArrayList<GalleryItem> ImageInfoList) {
            mContext = c;
            mCellLayout = cellLayout;
            mArrData = ImageInfoList;
            mLiInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mArrData.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills in the items' bitmaps in list order, stopping early once gridview is false or the
         * kept bitmaps reach a quarter of the heap; the items left load as their cells bind.
         */
        private class DoFindImageList extends AsyncTask<String, Integer, Long> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Long doInBackground(String... arg0) {
                long returnValue = 0;
                long kept = 0;
                BitmapFactory.Options bounds = new BitmapFactory.Options();

                // inSampleSize 2 halves width and height, giving a quarter of the pixels, and
                // RGB_565 uses 2 bytes per pixel.
                bounds.inDither = true;        //optional
                bounds.inSampleSize = 2;
                bounds.inPreferredConfig = Bitmap.Config.RGB_565;        //optional

                // kept sums the bytes of the bitmaps loaded so far; for example, with a 256 MB
                // heap limit, loading stops once kept reaches 64 MB.
                for (int i=0; i<getCount() && gridview && kept < Runtime.getRuntime().maxMemory() / 4;i++) {
                    Bitmap bt =  MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(),mArrData.get(i).id, MediaStore.Images.Thumbnails.MINI_KIND, bounds);
                    // A null thumbnail adds nothing to kept and leaves the item for getView to
                    // load.
                    if(bt != null){
                        kept += bt.getByteCount();
                        mArrData.get(i).setBitmap(bt);
                    }
                }

                return returnValue;
            }

            @Override
            protected void onPostExecute(Long result) {
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ImageViewHolder holder;
            if (convertView == null) {
                convertView = mLiInflater.inflate(mCellLayout, parent, false);
                holder = new ImageViewHolder();
                holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
                holder.chkImage = (ImageView) convertView.findViewById(R.id.chkImage);
                Point point=new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int displayWidth = point.x;
                // Cells are square at a third of the screen width, matching the three columns; for
                // example, 1080 px gives 360 by 360. CENTER_CROP fills the square.
                holder.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth/3,displayWidth/3));
                holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);
            }else{
                holder = (ImageViewHolder)convertView.getTag();
            }

            // A checked item whose path is missing from the selection is added to both lists here,
            // so the item flag and the lists agree once the cell is drawn.
            if (mArrData.get(position).getCheckedState()){
                holder.chkImage.setVisibility(View.VISIBLE);
                int i;
                Boolean check = false;
                for(i = 0 ; i < SelectImageInfoList.size() ; i++){
                    if(SelectImageInfoList.get(i).equals(mArrData.get(position).getData())){
                        check = true;
                        break;
                    }
                }
                if(check == false){
                    SelectImageInfoList.add(mArrData.get(position).getData());
                    SelectImageInfoBit.add(selectThumbnail(mArrData.get(position)));
                    photo_view_layout.removeAllViews();
                }

            }else{
                holder.chkImage.setVisibility(View.INVISIBLE);

            }

            // Without a preloaded bitmap, the thumbnail is decoded on the main thread for this
            // cell only and is not stored on the item, so a rebind decodes it again until the
            // background loader fills it in.
            if (mArrData.get(position).getBitmap() == null) {

                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inDither = true;        //optional
                bounds.inSampleSize = 2;
                bounds.inPreferredConfig = Bitmap.Config.RGB_565;        //optional
                Bitmap bt = MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(),mArrData.get(position).id, MediaStore.Images.Thumbnails.MINI_KIND, bounds);
                holder.ivImage.setImageBitmap(bt);
                // load the remaining thumbnails in the background only once
                if(viewcount){
                    new DoFindImageList().execute();
                    viewcount = false;
                }
            }else{
                holder.ivImage.setImageBitmap(mArrData.get(position).getBitmap());
            }

            setProgressBarIndeterminateVisibility(false);

            // The listener captures this position. A checked item is removed at the same index i
            // from both lists, keeping them aligned. An unchecked item is appended to both.
            // viewinit and notifyDataSetChanged then redraw the strip and the check marks.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mArrData.get(position).getCheckedState()) {
                        mArrData.get(position).setCheckedState(false);
                        for (int i = 0; i < SelectImageInfoList.size(); i++) {
                            if (SelectImageInfoList.get(i).equals(mArrData.get(position).data)) {
                                SelectImageInfoList.remove(i);
                                SelectImageInfoBit.remove(i);
                                break;
                            }
                        }
                        photo_view_layout.removeAllViews();
                        check--;
                    } else {
                        mArrData.get(position).setCheckedState(true);
                        SelectImageInfoList.add(mArrData.get(position).data);
                        SelectImageInfoBit.add(selectThumbnail(mArrData.get(position)));
                        photo_view_layout.removeAllViews();
                        check++;

                    }
                    viewinit();
                    mListAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Appends one strip cell per selected bitmap, in selection order, with the delete button
         * hidden. Each cell is a fifth of the screen wide with a 5 px left margin; for example,
         * 1080 px gives 216 px. Callers empty photo_view_layout first.
         */
        private void viewinit(){
             int t;
             for(t = 0 ; t < SelectImageInfoBit.size() ; t++){
                Point point=new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int displayWidth = point.x;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_photo, photo_view_layout, false);
                ImageView  img_photo1 = (ImageView) layout.findViewById(R.id.img_photo1);
                Button delete_btn1 = (Button) layout.findViewById(R.id.delete_btn1);
                delete_btn1.setVisibility(View.GONE);
                img_photo1.setImageBitmap(SelectImageInfoBit.get(t));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(displayWidth/5, LinearLayout.LayoutParams.MATCH_PARENT);
                p.leftMargin = 5;

                photo_view_layout.setId(t);
                photo_view_layout.addView(layout, p);
            }
        }

    }

    /**
     * The strip's thumbnail of a picked photo; SelectImageInfoBit lines up with SelectImageInfoList.
     */
    private Bitmap selectThumbnail(GalleryItem item){
        // MICRO_KIND gives a smaller thumbnail than the grid's MINI_KIND, and it is fetched
        // synchronously on the calling thread.
        return MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), item.getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    /**
     * One grid cell: the MediaStore id used to fetch thumbnails, the file path used as the
     * selection key, a bitmap filled in lazily, and the checked flag.
     */
    private class GalleryItem{
        private int id;
        private String data;
        private Bitmap bitmap;
        /**
         * A boxed flag, unboxed in the adapter's tests; findThumbList sets it on each item before
         * the grid is shown.
         */
        private Boolean check;

        void setId(int id){
            this.id = id;
        }

        int getId(){
            return id;
        }

        void setData(String data){
            this.data = data;
        }

        void setCheckedState(Boolean check){
            this.check = check;
        }

        void setBitmap(Bitmap bitmap){
            this.bitmap = bitmap;
        }

        String getData(){
            return data;
        }

        Boolean getCheckedState(){
            return check;
        }

        Bitmap getBitmap(){
            return bitmap;
        }
    }

    static class ImageViewHolder{
        ImageView ivImage;
        ImageView chkImage;
    }

    /**
     * On a back key-down, the grid gives way to the folder list; otherwise the activity finishes.
     * Returning true keeps that down event from default handling, and other keys and actions go to
     * the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if(photogrid.isShown()){
                            photogrid.setVisibility(View.GONE);
                            photolist.setVisibility(View.VISIBLE);
                        }
                        else{finish();}
                        return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

}
