/*
 * Backs the photo grid of the sign-with-photo screen. Position 0 is always a fixed take-photo
 * cell, and each later position shows one local image path with a delete button. getView inflates
 * a fresh layout on every call. For positions after 0, it wraps the path as a file URI for the
 * image loader and points the delete button at the activity's deletePhoto with that position. The
 * path list is the activity's own list, so the count follows its current size.
 */
package cn.norvolin.sdk.bill.signphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvolin.sdk.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/***
 * @ClassName: GridViewSignForPhotoAdapter
 * @Description: 签收有图页面上图片适配器
 */
@SuppressWarnings("deprecation")
public class GridViewSignForPhotoAdapter extends BaseAdapter {
	/***
	 * 上下文对象
	 */
	private Context context;
	/***
	 * 图片数据列表
	 */
	private List<String> listItems;
	/***
	 * 布局容器
	 */
	private LayoutInflater listContainer;
	/***
	 * 界面
	 */
	private SignForPhotoActivity apf;
	/***
	 * 图片加载器
	 */
	private ImageLoader mImageLoader;
	/***
	 * 图片加载配置
	 */
	private DisplayImageOptions options;

	/**
	 * 构造函数，初始化相关参数
	 * 
	 * @param context
	 *            上下文
	 * @param apf
	 *            Activity
	 * @param photoPaths
	 *            图片数据列表
	 * @param mImageLoader
	 *            图片加载器
	 * @param options
	 *            图片加载配置
	 */
	public GridViewSignForPhotoAdapter(Context context,
			SignForPhotoActivity apf, List<String> photoPaths,
			ImageLoader mImageLoader, DisplayImageOptions options) {

		this.context = context;
		this.apf = apf;
		// The inflater is created once here and reused by every getView call.
		listContainer = LayoutInflater.from(context);
		this.mImageLoader = mImageLoader;
		this.options = options;
		this.listItems = photoPaths;
	}

	public int getCount() {
		// This size includes the placeholder entry at index 0, so a list with two photos reports 3
		// cells.
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	@Override
	public int getItemViewType(int position) {
		// Only index 0 gets the camera layout, which matches the empty placeholder the activity
		// always keeps first in the list.
		if (position == 0) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}

	class PhotoHolder {
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder grid = null;
		PhotoHolder photo = null;
		int type = getItemViewType(position);
		// 每次都重新创建视图，不复用convertView
		if (type == TYPE_1) {
			photo = new PhotoHolder();
			convertView = listContainer.inflate(R.layout.spb_take_photo,
					null);
			convertView.setTag(photo);
		} else {
			convertView = listContainer.inflate(
					R.layout.gather_photo_grid_item, null);
			grid = new GridHolder();
			grid.grid_image = (ImageView) convertView
					.findViewById(R.id.grid_image);
			grid.grid_img = (ImageView) convertView
					.findViewById(R.id.grid_img);
			convertView.setTag(grid);
		}

		// Only this branch created a GridHolder, so grid is non-null inside it.
		if (type == TYPE_2) {
			// Entries are skipped only when null, and the empty placeholder never reaches here
			// because position 0 takes the other branch.
			if (listItems.get(position) != null) {
				String imageUrl = ImageDownloader.Scheme.FILE.wrap(listItems.get(position));
				mImageLoader.displayImage(imageUrl, grid.grid_image, options);
			}
			grid.grid_img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The position is fixed when the view is built, so after a removal the grid
					// must be rebound for the later buttons to point at the right entries.
					apf.deletePhoto(position);
				}
			});
		}

		return convertView;
	}

	class GridHolder {
		/** 图片 */
		ImageView grid_image;
		/** 删除按钮 */
		public ImageView grid_img;
	}

}
