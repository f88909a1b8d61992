/*
 * Sets up one process-wide Universal Image Loader instance and hands out display settings for
 * images. getInstance creates the single manager. Its constructor configures the loader's threads,
 * caches and download timeouts, then prebuilds seven DisplayImageOptions sets. loadImage picks one
 * set from an integer type and a rounded-corner flag, then passes the URL and view to the loader.
 * The loader is configured only inside that constructor, so getInstance must run before loadImage
 * can be called.
 */
package net.dalrinia.wcdb.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import net.dalrinia.wcdb.R;

public final class AsyncImageLoaderManager {

	/**
	 * Resolved once when the class loads; the disk cache is placed in a cache folder below this
	 * path.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "merchant";
	private static AsyncImageLoaderManager mInstance;
	private ImageLoader mLoader;

	private DisplayImageOptions mDishRoundOptions;
	private DisplayImageOptions mDishNormalOptions;
	private DisplayImageOptions mHeadPortraitRoundOptions;
	private DisplayImageOptions mHeadPortraitNormalOptions;
	private DisplayImageOptions mCommodityRoundOptions;
	private DisplayImageOptions mCommodityNormalOptions;
	private DisplayImageOptions mHeadCirclPortraitType;

	/**
	 * Synchronized so two threads cannot both build the manager. The context only matters on the
	 * first call; later callers get the existing instance whatever context they pass.
	 */
	public static synchronized AsyncImageLoaderManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AsyncImageLoaderManager(context);
		}
		return mInstance;
	}

	private AsyncImageLoaderManager(Context context) {
		initImageLoader(context);
	}

	private static final int DEFAULT_HTTP_READ_TIMEOUT = 5 * 1000;
	private static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;

	/**
	 * 初始化图片加载器
	 *
	 * @param context
	 */
	private void initImageLoader(Context context) {
		// Corner radius in pixels, read from a dimension resource and shared by the three rounded
		// option sets.
		int roundSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
		String cacheDirPath = SD_PATH + File.separator + "cache";
		File cacheDir = new File(cacheDirPath);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置加载线程的优先级
				.threadPoolSize(5)// 设置异步加载图片线程的数量
				.denyCacheImageMultipleSizesInMemory()// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.writeDebugLogs()// 打印日志
				.memoryCache(new FIFOLimitedMemoryCache(2000000))// 图片的缓存容量大小
				.diskCache(new UnlimitedDiskCache(cacheDir))// 磁盘（disk）缓存自定义文件夹
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())// 定义缓存文件名规则
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置加载图片的顺序后进先加载
																// 其他类型：先进先出（FIFO）
				.imageDownloader(new BaseImageDownloader(context, DEFAULT_HTTP_CONNECT_TIMEOUT,
						DEFAULT_HTTP_READ_TIMEOUT)) // 设置下载器的超时时间
				.build();
		// ImageLoader.getInstance returns the library's own singleton, so the configuration
		// applied here affects every caller of ImageLoader in the process.
		mLoader = ImageLoader.getInstance();
		mLoader.init(config);
		// RGB_565 stores two bytes per pixel instead of four, so a 200x200 bitmap takes 80,000
		// bytes rather than 160,000, at the cost of the alpha channel.
		mDishNormalOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否缓存到内存中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置加载的图片大小,默认以屏幕大小加载
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mDishRoundOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundSize)).build();
		mHeadPortraitNormalOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否缓存到内存中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置加载的图片大小,默认以屏幕大小加载
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Unlike the other sets, only memory caching is set here, so scaling, bitmap config and
		// displayer stay at the library defaults.
		mHeadCirclPortraitType = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		mHeadPortraitRoundOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundSize))
				.build();
		mCommodityNormalOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否缓存到内存中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置加载的图片大小,默认以屏幕大小加载
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mCommodityRoundOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundSize)).build();
	}

	/**
	 * 异步加载图片
	 *
	 * @param URL
	 * @param imageView
	 * @param isCircularShaped
	 *            true为圆角类型
	 * @param imageType
	 *            图片类型
	 */
	public void loadImage(final String URL, final ImageView imageView, final boolean isCircularShaped,
			final int imageType) {
		// An imageType outside the four cases leaves options null, and null is passed to
		// displayImage unchanged.
		DisplayImageOptions options = null;
		switch (imageType) {
		// 菜品图片类型
		case 10086:
			options = isCircularShaped ? mDishRoundOptions : mDishNormalOptions;
			break;
		// 头像类型
		case 10087:
			options = isCircularShaped ? mHeadPortraitRoundOptions : mHeadPortraitNormalOptions;
			break;
		// 商品图片类型
		case 10088:
			options = isCircularShaped ? mCommodityRoundOptions : mCommodityNormalOptions;
			break;
		// 圆形头像类型
		case 10089:
			// isCircularShaped has no effect for this type; the same set is always used.
			options = mHeadCirclPortraitType;
			break;

		default:
			break;
		}
		mLoader.displayImage(URL, imageView, options);
	}
}
