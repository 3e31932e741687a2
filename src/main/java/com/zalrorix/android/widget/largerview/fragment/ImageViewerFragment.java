/*
 * Shows one image of a swipeable viewer page, taken from the RichImageModel passed in through the
 * arguments. onCreate reads the model and its URL, onCreateView resets the tracking lists and
 * inflates the page, and onActivityCreated chooses a GIF path or a bitmap path by the URL's
 * extension and starts the load. The host activity must implement
 * ImageViewerFragmentSelectedListener, which receives taps and the selection signal and supplies
 * the ViewPager. onDestroyView cancels GIF tasks, recycles the bitmaps requested under this
 * fragment's TAG and frees GIF views.
 */
package com.zalrorix.android.widget.largerview.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrorix.android.fragment.BaseFragment;
import com.zalrorix.android.model.RichImageModel;
import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.android.util.StringUtil;
import com.zalrorix.android.widget.gifview.GifCache;
import com.zalrorix.android.widget.gifview.GifView;
import com.zalrorix.android.widget.largerview.ImageViewPager;
import com.zalrorix.android.widget.largerview.PointImageView;
import com.zalrorix.android.widget.probar.MyProgressBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageViewerFragment extends BaseFragment {
	private Context context;
	private List<AsyncTask> asyncTasks;
	private List<GifView> gifViewList;
	private List<String> imageUrls;
	private String imageUrl = null;
	private RichImageModel imageModel = null;
	/**
	 * TAG is this instance's toString, so loads and recycles are keyed per fragment; loadImage and
	 * onDestroyView must use the same value for recycleBitmaps to match.
	 */
	private String TAG = toString();
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * the posted view updates run there.
	 */
	private Handler mHandler = new Handler();

	private RelativeLayout pagerItem;
	private PointImageView pointImageView;
	private GifView gifImageview;
	private ImageView imageView ;
	private MyProgressBar proBar;
	private ImageViewerFragmentSelectedListener selectedListener;
	private static final String IMAGE_MODEL = "imageModel";
	private ImageView loadingFail;
	
	/**
	 * Returns whichever view onActivityCreated chose, the GIF view or the point view, and null
	 * before that runs.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public RichImageModel getImageModel() {
		return imageModel;
	}

	/* 初始化，设定传入的字段 */
	public static ImageViewerFragment newInstance(RichImageModel imageModel) {
		// The model travels in the arguments Bundle, so it must be Serializable and onCreate can
		// read it back when the system recreates the fragment.
		ImageViewerFragment imageViewerFragment = new ImageViewerFragment();

		Bundle args = new Bundle();
		args.putSerializable(IMAGE_MODEL, imageModel);
		imageViewerFragment.setArguments(args);

		return imageViewerFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取图片Model
		imageModel = (RichImageModel) getArguments().getSerializable(IMAGE_MODEL);
		// 获取图片URL
		imageUrl = imageModel.getImageUrl();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented the
		// callback interface. If not, it throws an exception.
		try {
			selectedListener = (ImageViewerFragmentSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ImageViewerFragmentSelectedListener");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initData runs first, so each new view starts with empty tracking lists and a fresh
		// context.
		initData();
		return initViews(inflater, container, savedInstanceState);
	}

	@Override
	protected void initData() {
		asyncTasks = new ArrayList<>();
		gifViewList = new ArrayList<>();
		imageUrls = new ArrayList<>();
		context=getActivity().getApplicationContext();
	}

	@Override
	protected View initViews(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Layout and view IDs are looked up by name through resourceUtil; attachToRoot is false
		// because the container adds the returned view itself.
		pagerItem = (RelativeLayout) inflater.inflate(resourceUtil.getLayoutId("imageviewer_fragment_pager_item"), container,
				false);
		pointImageView = pagerItem.findViewById(resourceUtil.getViewId("point_imageview"));
		gifImageview=pagerItem.findViewById(resourceUtil.getViewId("gif_imageview"));
		proBar = pagerItem.findViewById(resourceUtil.getViewId("download_progress_bar"));
		loadingFail=pagerItem.findViewById(resourceUtil.getViewId("point_loading_fail"));

		// Single taps on the bitmap view go to the host, the same as taps on the GIF view.
		pointImageView
				.setPointImageViewSingleTapListener(new PointImageView.PointImageViewSingleTapListener() {
					@Override
					public void onSingleTap(MotionEvent e) {
						selectedListener.onSingleTap(e);
					}
				});
		return pagerItem;
	}

	@Override
	protected void initWidgetActions() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		proBar.show();
		// Lowercasing with Locale.ROOT lets an extension such as GIF match "gif" on any device
		// locale.
		String imageType=StringUtil.getExtensionName(imageUrl).toLowerCase(Locale.ROOT);
		if ("gif".equals(imageType)) {
			pointImageView.setVisibility(View.GONE);
			gifImageview.setVisibility(View.VISIBLE);
			// GifCache is an AsyncTask, kept in asyncTasks so onDestroyView can cancel it.
			GifCache gifCache=new GifCache(context, imageUrl, new GifCache.GifCallback() {
				
				@Override
				public void onGifLoaded(InputStream is, String url) {
					// As on the bitmap path, the progress bar ends either way and a missing GIF
					// shows the failure icon.
					proBar.stop();
					proBar.setVisibility(View.GONE);
					if (is != null) {
						gifImageview.setGifViewListener(new GifView.GifViewListener() {
							
							@Override
							public void onSingleTap(MotionEvent e) {
								selectedListener.onSingleTap(e);
							}
							
							@Override
							public void done(final boolean isFail) {
								// The thread that calls done is not fixed here, so the failure
								// icon is toggled through mHandler.
								mHandler.post(
										new Runnable() {
											@Override
											public void run() {
												if(isFail){
													loadingFail.setVisibility(View.VISIBLE);
												}else{
													loadingFail.setVisibility(View.GONE);
												}
											}
										});
								
							}
						});
						gifImageview.setVisibility(View.VISIBLE);
						setImageView(gifImageview);
						gifImageview.setGifImageType(GifView.GifImageType.SYNC_DECODER);
						gifImageview.setGifImage(is);
						// Recorded so onDestroyView calls free on it.
						gifViewList.add(gifImageview);
						
					} else {
						loadingFail.setVisibility(View.VISIBLE);
					}
				}
			});
			asyncTasks.add(gifCache);
			gifCache.execute();
			
		}else {
			pointImageView.setVisibility(View.VISIBLE);
			gifImageview.setVisibility(View.GONE);
			
			// Set before loading starts, so getImageView returns the point view even while the
			// bitmap is pending.
			setImageView(pointImageView);
			loadImage(pointImageView, TAG, imageUrl);
		}
		// Signals the host right after the load starts, not when it finishes.
		selectedListener.onSelected();
	}

	public void loadImage(final PointImageView imageView,
			final String TAG, String imageUrl) {
		// The URL is recorded so onDestroyView can recycle its bitmap under the same TAG.
		imageUrls.add(imageUrl);
		AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, imageUrl,
				new AsyncTaskLoaderImage.BitmapImageCallback() {
			
			@Override
			public void onImageLoaded(final Bitmap image, final String url) {
				mHandler.post(new Runnable() {
					public void run() {
						proBar.stop();
						proBar.setVisibility(View.GONE);
						if (image != null) {
							// A page that is no longer visible does not show the bitmap; it hands
							// it back to the loader for recycling by TAG and URL.
							if(isVisible()){
								// A recycled bitmap can't be drawn, so it is treated like a failed
								// load.
								if(!image.isRecycled()){
									imageView.setImageBitmap(image);
									// The host's getViewPager must return an ImageViewPager, or
									// this cast throws.
									imageView.setViewPager(
											(ImageViewPager) selectedListener.getViewPager());
								}else{
									loadingFail.setVisibility(View.VISIBLE);
								}
								
							}else {
								if(!image.isRecycled()){
									AsyncTaskLoaderImage.getInstance(context).recycleBitmap(TAG, url);
								}
							}
							
						} else {
							loadingFail.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only GIF tasks are in this list; bitmap loads are released through recycleBitmaps below.
		if (asyncTasks != null && !asyncTasks.isEmpty()) {
			for (AsyncTask task : asyncTasks) {
				task.cancel(true);
			}
		}
		AsyncTaskLoaderImage.getInstance(context).recycleBitmaps(TAG, imageUrls);
		
		if(gifViewList!=null&&!gifViewList.isEmpty()){
			for (int i = 0; i < gifViewList.size(); i++) {
				gifViewList.get(i).free();
			}
		}
		gifViewList.clear();
		
		
	}

	/**
	 * The host activity implements this; onAttach throws if it does not.
	 */
	public interface ImageViewerFragmentSelectedListener{
		public void onSelected();
		
		public void onSingleTap(MotionEvent e);
		
		ViewPager getViewPager();
	}
}
