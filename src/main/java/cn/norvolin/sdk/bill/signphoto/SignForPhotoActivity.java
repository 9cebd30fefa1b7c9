/*
 * Lets the user take photos with the system camera, shows them in a grid and uploads them to a URL
 * passed in the starting intent. photoPaths holds an empty placeholder at index 0 for the camera
 * cell, followed by the saved file paths. photo() sets filePath before launching the camera, and
 * onActivityResult reads it back, so both values are kept in the saved instance state. Each change
 * to the list rebuilds the grid adapter. Submitting uploads the photos on a background thread and
 * reports through myHandler, which returns the message as "result" and finishes when at least one
 * upload answered "00".
 */
package cn.norvolin.sdk.bill.signphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.norvolin.sdk.R;
import cn.norvolin.sdk.bill.BillLibParam;
import cn.norvolin.sdk.commlib.common.StringUtils;
import cn.norvolin.sdk.commlib.utils.UUIDGenerator;
import cn.norvolin.sdk.commlib.utils.UploadUtil;
import cn.norvolin.sdk.widget.UIUtils;
import cn.norvolin.sdk.widget.bimp.FileUtils;
import cn.norvolin.sdk.widget.bimp.ImageFactory;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/***
 * @ClassName: SignForPhotoActivity @Description: 签收有图界面
 */
@SuppressLint("HandlerLeak")
public class SignForPhotoActivity extends Activity {

	/***
	 * 获取图片
	 */
	private static final int TAKE_PICTURE = 1000;
	/***
	 * 界面上gridview，用于展示上传的图片
	 */
	private GridView gvPhoto;
	/***
	 * 界面上button，用于提交界面上的变更
	 */
	private Button btn_finish;
	/***
	 * 用于存放用户选择的图片数据,供界面上图片展示使用
	 */
	private ArrayList<String> photoPaths = null;
	/***
	 * 签收有图界面上图片适配器
	 */
	private GridViewSignForPhotoAdapter adapter;
	/***
	 * 获取图片的路径：目前使用的时调用手机的相机获取图片，所以这里是相机缓存的路径
	 */
	private String filePath = "";
	/***
	 * 图片加载器
	 */
	private ImageLoader mImageLoader;
	/***
	 * 进度条对话框
	 */
	private ProgressDialog pd;
	/***
	 * 图片加载配置
	 */
	private DisplayImageOptions options;
	/***
	 * 用于接收函数传递过来的参数，这里是图片上传要用的接口地址
	 */
	private String url;

	/***
	 * 主线程的handler
	 */
	private Handler myHandler = new Handler() {
		// Runs on the main thread: the progress dialog is closed first, then what 1 (some upload
		// succeeded) returns the text to the caller and closes the screen, while what 2 only shows
		// a toast.
		public void handleMessage(Message msg) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// String.valueOf turns a null obj into the text "null" instead of throwing.
			String s = String.valueOf(msg.obj);
			switch (msg.what) {
			case 1:
				Toast.makeText(SignForPhotoActivity.this, s,
						Toast.LENGTH_SHORT).show();
				Intent data = new Intent();
				data.putExtra("result", s);
				setResult(RESULT_OK, data);
				finish();
				break;
			case 2:
				Toast.makeText(SignForPhotoActivity.this, s,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/***
	 * 检查网络连接
	 * 
	 * @return: boolean 是否网络连接成功
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, which counts as not connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spb_sign_photo);
		// 初始化图片接口地址
		Intent it = getIntent();
		if (it != null) {
			// If the extra is missing, url stays null and validate later refuses to submit.
			url = it.getStringExtra("url");
		}
		gvPhoto = (GridView) findViewById(R.id.gv_photo);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		// 图片缓存
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
		// The memory cache is 2 * 1024 * 1024 = 2097152 bytes, and the global ImageLoader
		// singleton is configured again each time onCreate runs.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(2 * 1024 * 1024).build();
		ImageLoader.getInstance().init(config);
		mImageLoader = ImageLoader.getInstance();

		// These options show the same placeholder drawable while loading, for an empty URI and on
		// failure.
		options = new DisplayImageOptions.Builder().cacheOnDisc()
				.showImageForEmptyUri(R.drawable.spb_friends_pictures_no)
				.showImageOnFail(R.drawable.spb_friends_pictures_no)
				.showStubImage(R.drawable.spb_friends_pictures_no).build();
		photoPaths = new ArrayList<String>();
		// 初始化gridview界面中图片的第一图
		photoPaths.add("");
		// A saved list replaces the fresh one wholesale; it already carries its own placeholder at
		// index 0.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath", "");
			photoPaths = savedInstanceState.getStringArrayList("photoPaths");
		}
		updateAdapter();
		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 如果点击gridview的第一个图片，那么调用系统相机功能
				if (position == 0) {
					photo();
				}
			}
		});
		btn_finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isNetworkConnected()) {
					// The network check runs before validation, so with no network neither the
					// parameter nor the photo count is checked.
					if (validate()) {
						submitData(myHandler);
					}
				} else {
					Toast.makeText(SignForPhotoActivity.this, "网络连接失败，请检查网络设置！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/***
	 * @Title: 数据校验
	 * @return: boolean 是否数据校验成功
	 */
	private boolean validate() {
		if (StringUtils.empty(url)) {
			Toast.makeText(this, "参数不正确，返回重试！", Toast.LENGTH_LONG).show();
			return false;
		} else if (photoPaths.size() < 2) {
			Toast.makeText(this, "至少要有一张照片！", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/***
	 * 用于删除指定图片
	 * 
	 * @param position
	 *            要删除的图片的下标
	 * @return: void
	 */
	public void deletePhoto(int position) {
		// 删除本地图片
		FileUtils.delFileByUrl(photoPaths.get(position));
		// 删除图片列表中的图片
		photoPaths.remove(position);
		// Removing an entry shifts the later indices down by one, so the adapter is rebuilt to
		// give every delete button its new position.
		updateAdapter();
	}

	/***
	 * 初始化GridView的适配器并刷新
	 * 
	 * @return: void
	 */
	private void updateAdapter() {
		// Each call makes a new adapter over the same list instance; the grid keeps its own
		// reference, so clearing the field afterwards does not affect display.
		adapter = new GridViewSignForPhotoAdapter(SignForPhotoActivity.this,
				SignForPhotoActivity.this, photoPaths, mImageLoader, options);
		gvPhoto.setAdapter(adapter);
		adapter = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// filePath is saved so that, if the activity is recreated while the camera is open,
		// onActivityResult still knows which file the photo was written to.
		outState.putString("filePath", filePath);
		outState.putStringArrayList("photoPaths", photoPaths);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture returns another result code, so no path is added for it.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 如果是照片
			case TAKE_PICTURE:
				showImage(filePath);
				break;
			}
		}
	}

	/***
	 * 用于调用系统照相机
	 * 
	 * @return: void
	 */
	public void photo() {
		File mFile = new File(BillLibParam.CAMERA_PATH);
		// 路径不存在，则创建
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		// A UUID name gives each shot its own file, and filePath is overwritten so only the latest
		// launched shot is pending.
		File file = new File(mFile, UUIDGenerator.getUUID() + ".png");
		filePath = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full image to this file, which is why
		// onActivityResult ignores the returned intent.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/***
	 * 用于将照相机拍出来的照片展示如界面上，并将新照片更新至adapter中
	 * 
	 * @param spath
	 *            拍照的照片：存放的本地路径
	 * @return: void
	 */
	private void showImage(String spath) {
		// filePath defaults to "" rather than null, so this check does not stop an unset path.
		if (spath != null) {
			// The bitmap from ImageFactory.ratio is written back to the same path before that path
			// is added, so the grid and the upload use the rewritten file.
			Bitmap bm = new ImageFactory().ratio(spath, 240f, 120f);
			// 将图片保存至指定路径
			FileUtils.saveBitmap(bm, "" + spath);
			photoPaths.add(spath);
			updateAdapter();
		}
	}

	/***
	 * 用于上传图片至服务器
	 * 
	 * @param handler
	 *            用于主线程操作UI
	 * @return: void
	 */
	private void submitData(final Handler handler) {

		pd = UIUtils.loadDialog(this, "保存", "正在上传图片...");
		pd.show();
		new Thread() {
			public synchronized void run() {
				try {
					Message m = new Message();
					int index = 0;
					if (photoPaths != null && photoPaths.size() > 1) {
						// The loop starts at 1 to skip the placeholder, and each file is uploaded
						// in list order on this worker thread.
						for (int i = 1; i < photoPaths.size(); i++) {
							// 上传文件
							File photoFile = new File(photoPaths.get(i));
							String result = UploadUtil.uploadFile(photoFile,
									url);
							// Only the reply "00" counts as success. For example, with 3 photos of
							// which one returns "00", index ends at 1 and the whole submit reports
							// success.
							if ("00".equals(result)) {
								index++;
							}
						}
					}
					if (index > 0) {
						m.what = 1;
						m.obj = "图片上传成功。";
					} else {
						m.what = 2;
						m.obj = "图片上传失败。";
					}
					// The message is handed to the main-thread handler, which dismisses the dialog
					// and updates the UI.
					handler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during the loop is reported as a failure, even if some files
					// were already uploaded.
					handler.sendMessage(handler.obtainMessage(2, "图片上传失败。"));
				}
			}
		}.start();
	}
}
