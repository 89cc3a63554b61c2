/*
 * Downloads images over HTTP with OkHttp, keeps a downsampled, compressed copy in a private app
 * directory, and hands bitmaps to listeners on the main thread. load first checks the in-memory
 * index of saved files, and loadFromCache decodes a hit in the background. On a miss the listener
 * either joins a download already running for the same key or starts a new one. The download
 * callback picks a sample size from the image bounds, then either decodes, compresses and saves a
 * smaller bitmap or saves the raw bytes, and finally calls deliverBitmap or notifyError.
 * cachedPaths and pendingListeners are the shared state: a key stays in pendingListeners from the
 * start of its download until the main-thread delivery removes it, and enters cachedPaths only
 * after saveToDisk writes its file.
 */
package app.bitmap.core.loader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.bitmap.core.loader.base.AbstractCache;
import app.bitmap.core.loader.task.BackgroundTask;
import app.bitmap.core.loader.task.TaskExecutor;
import app.bitmap.core.loader.util.Logger;
import app.asset.loader.PathSplitter;
import app.asset.loader.Scheduler;

/**
 * 网络图片加载器，带本地磁盘缓存
 *
 * 下载的图片按大小降采样、压缩后写入私有目录，
 * 同一地址的并发请求共用一次下载，结果在主线程回调
 */

public class BitmapLoader extends AbstractCache {
	
	/**
	 * One client serves every download this loader starts.
	 */
	public OkHttpClient httpClient = new OkHttpClient();

	@Deprecated
	public BitmapLoader() {
		new LruCache<>(500);
	}
	
	/**
	 * key是根据下载连接地址来取的， value 是文件缓存存放的本地路径
	 */
	public LruCache<String, String> cachedPaths = new LruCache<String, String>(500);
	
	/**
	 * 正在下载的地址，以及等待它的回调
	 */
	public ConcurrentHashMap<String, Set<EventListener>> pendingListeners = new ConcurrentHashMap<String, Set<EventListener>>();

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static BitmapLoader getInstance() {
		// The cast relies on the registry keeping one instance per requested class.
		return (BitmapLoader)AbstractCache.getInstance(BitmapLoader.class);
	}

	/**
	 * 图片加载回调
	 */
	public interface EventListener {

		/**
		 * 图片加载完成
		 * 
		 * @param url
		 * @param bitmap
		 */
        void onLoaded(String url, Bitmap bitmap);

		/**
		 * 图片加载失败
		 * 
		 * @param url
		 * @param ex
		 */
        void onError(String url, String ex);

	}

	/**
	 * 根据图片尺寸计算初始采样率
	 *
	 * @param options 已读取尺寸的选项
	 * @param minSideLength 最小边长，-1 表示不限制
	 * @param maxNumOfPixels 最大像素数，-1 表示不限制
	 * @return
	 */
	public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Callers fill these from a decode with inJustDecodeBounds, so they are the full image
		// size in pixels.
		double width = options.outWidth;
		double height = options.outHeight;
		int lowerBound;
		if (maxNumOfPixels == -1) {
			lowerBound = 1;
		} else {
			// Smallest sample that brings width*height/sample² down to the pixel limit; for 1080
			// by 1920 and a limit of 262144, sqrt(2073600/262144) ≈ 2.81, which rounds up to 3.
			lowerBound = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		}
		int upperBound;
		if (minSideLength == -1) {
			// With no side limit the ceiling is 128; with one, it is the largest sample that still
			// leaves both sides at least minSideLength long.
			upperBound = 128;
		} else {
			double side = minSideLength;
			upperBound = (int) Math.min(Math.floor(width / side), Math.floor(height / side));
		}
		// When the pixel limit needs more shrinking than the side ceiling allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		}
		// The callers here set only the pixel limit, so they get lowerBound; a bounds decode that
		// failed leaves width and height 0, which yields 0 here.
		if (minSideLength == -1) {
			return lowerBound;
		}
		return upperBound;
	}

	/**
	 * 从字节数组解码图片，不缩放
	 *
	 * @param bytes
	 * @return
	 */
	public static Bitmap decodeBytes(byte[] bytes) {
		// Sample size 1 decodes at full resolution; the SoftReference is read at once, so the
		// caller gets an ordinary reference, or null when BitmapFactory cannot decode the bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		InputStream stream = new ByteArrayInputStream(bytes);
		Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(stream, null, options)).get();
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 计算采样率：不大于8时取2的幂，否则取8的倍数
	 *
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Values up to 8 round up to a power of two, so 3 becomes 4 and 0 or 1 become 1; larger
		// values round up to a multiple of 8, so 11 becomes (11+7)/8*8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 把字节数格式化成带单位的大小
	 *
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 51));
		String zero = StringDecoder2.decode(new byte[]{}, 50);
		// Zero returns the fixed text before any formatting.
		if (size == 0L) {
			return zero;
		}
		StringBuilder builder = new StringBuilder();
		String unit;
		// Bands step by powers of 1024: 1536 bytes falls in the second band and is formatted as
		// 1536/1024 = 1.5 followed by that band's unit.
		if (size < 1024L) {
			builder.append(format.format((double) size));
			unit = StringDecoder2.decode(new byte[]{}, 100);
		} else if (size < 1048576L) {
			builder.append(format.format(size / 1024.0));
			unit = StringDecoder.decode(new byte[]{}, 6);
		} else if (size < 1073741824L) {
			builder.append(format.format(size / 1048576.0));
			unit = StringDecoder.decode(new byte[]{}, 63);
		} else {
			builder.append(format.format(size / 1073741824.0));
			unit = StringDecoder.decode(new byte[]{}, 205);
		}
		return builder.append(unit).toString();
	}

	/**
	 * 判断该uri是否已经在本地的缓存
	 * 
	 * @return
	 */
	public final boolean isCached(String key) {
		// A key counts as cached only if the index has a path and that file still decodes, so a
		// deleted or unreadable file sends load back to downloading; the check decodes the whole
		// file.
		if (cachedPaths.get(key) != null && BitmapFactory.decodeFile(cachedPaths.get(key)) != null) {
			return true;
		}
		return false;
	}

    /**
     * 目录不存在时创建；内存索引为空时清空目录中的旧文件
     * @param destination
     */
    public final void prepareDir(File destination) {
        // mkdirs also creates any missing parent directories.
        if (!destination.exists()) {
            destination.mkdirs();
        } else {
            // The index lives only in memory, so it is empty on the first save after the process
            // starts; files left from earlier runs have no entry and are deleted then.
            if (cachedPaths.size() == 0) {
                File[] files = destination.listFiles();
                // listFiles returns null when the directory cannot be listed, hence the check.
                if (files != null && files.length > 0 ) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
    }

	/**
	 * 压缩图片并写入磁盘缓存
	 * 
	 * @param bitmap
	 * @return
	 */
	public final Bitmap compressBitmap(Context context, int defaultQuality, String key,  Bitmap bitmap) {

		try {
			Bitmap.CompressFormat format = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Images without alpha are saved as JPEG at falling quality; images with alpha stay
			// PNG, which ignores quality, so they are shrunk by resampling instead.
			if (!bitmap.hasAlpha()) {
                Logger.logDebug(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 131));
				format = Bitmap.CompressFormat.JPEG;
				/**
				 * 逐步降低质量，直到小于80KB或质量不大于5
				 */
			 while ((baos.toByteArray().length > 80 * 1024 && defaultQuality > 5) || defaultQuality == 90) {

			     // The == 90 test makes the loop run while baos is still empty; with the caller's
			     // 90, the first pass compresses at 90, then passes at 85, 80 and lower follow
			     // while the output exceeds 81920 bytes, down to quality 10 at the lowest.
			     baos.reset();
			     bitmap.compress(format, defaultQuality, baos);
			     defaultQuality -= 5;

			 }
			} else {
				Logger.logDebug(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 12));
				format = Bitmap.CompressFormat.PNG;
				// 按给定质量压缩，放入到baos字节数组
				bitmap.compress(format, defaultQuality, baos);
				// Above 81920 bytes the PNG is decoded again with a sample size for at most 65536
				// pixels; 512 by 512 gives sqrt(262144/65536) = 2, so sample 2.
				if (baos.toByteArray().length > 80 * 1024) {
					Logger.logDebug(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 62) + formatSize(baos.toByteArray().length));
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
					options.inSampleSize = calculateSampleSize(options, -1, 64 * 1024);
					options.inJustDecodeBounds = false;
					options.inPreferredConfig = Bitmap.Config.RGB_565;//不保存透明度的图片
					// From here the bitmap variable holds the resampled image, and that is what
					// this method returns.
					bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
					format = Bitmap.CompressFormat.PNG;
					baos.reset();
					bitmap.compress(format, defaultQuality, baos);
				}
				
			}
            // 保存到硬盘上
            saveToDisk(context, key, baos.toByteArray());
            baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 移除等待中的回调
	 */
	public final void removePending(String key) {
		// Both delivery paths call this on the main thread once every listener has been told.
		pendingListeners.remove(key);
	}
	
	/**
	 * 失败的下载，在主线程通知所有等待的回调
	 */
	public final void notifyError(final String key, final String exceptionMessage){
		// Only keys with a download in progress are handled; the set is read inside the posted
		// task, so listeners added before it runs are told too.
		if (pendingListeners.containsKey(key)) {
			Scheduler.mainHandler().post(new Runnable() {

                @Override
                public void run() {
                    Set<EventListener> listenerSet = pendingListeners.get(key);
                    if (listenerSet != null && listenerSet.size() > 0) {
                        for (EventListener l : listenerSet) {
                            l.onError(key, exceptionMessage);
                        }
                        // Clearing the set and then removing the key lets the next load for this
                        // key start a new download.
                        listenerSet.clear();
                    }
                    removePending(key);//移除回调
                }
            });
		}
	}

	/**
	 * 在后台从本地缓存文件加载图片
	 * 
	 * @param key 网络图片连接地址
	 * @param listener
	 */
	public final void loadFromCache(final String key, final EventListener listener) {

		// A miss is reported at once on the caller's thread, unlike the other outcomes, which are
		// posted to the main thread.
		if (cachedPaths == null || cachedPaths.get(key) == null) {
			listener.onError(key, StringDecoder.decode(new byte[]{}, 93));
			return;
		}
		
		// The file check and the decode run on the task executor's thread, not the caller's.
		TaskExecutor.getInstance().execute(new BackgroundTask() {

            @Override
            public void doInBackground() {
                if (new File(cachedPaths.get(key)).exists()) {
                    try {
                        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 234) + cachedPaths.get(key));

                        final Bitmap bitmap = BitmapFactory.decodeFile(cachedPaths.get(key));

                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 0) + (bitmap == null));
                        // decodeFile returns null for a file it cannot read as an image, and that
                        // case is posted as an error.
                        if (bitmap != null) {
                            Logger.logDebug(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 233) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 208) + formatSize(bitmap.getByteCount()));
                            Scheduler.mainHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    // Exceptions thrown by the listener are printed instead of
                                    // escaping the posted task.
                                    try {
                                        listener.onLoaded(key, bitmap);
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            });
                        } else {
                            postError(listener, key, StringDecoder.decode(new byte[]{}, 233));
                        }
                    } catch (Throwable e) {
                        postError(listener, key, StringDecoder.decode(new byte[]{}, 233));
                        e.printStackTrace();
                    }
                } else {
                    postError(listener, key, StringDecoder2.decode(new byte[]{}, 61));
                }
            }
        });
	}

	/**
	 * 在主线程通知回调加载失败
	 */
	private void postError(final EventListener listener, final String key, final String message) {
		// Background failures reach the listener on the main thread, like successful loads.
		Scheduler.mainHandler().post(new Runnable() {

            @Override
            public void run() {
                listener.onError(key, message);
            }
        });
	}
	
	/**
	 * 下载来的图片写到本地磁盘的私有目录，文件名由key生成
	 * 
	 * @param context
	 * @param key
	 * @param bytes
	 */
	public final void saveToDisk(Context context, String key, byte[] bytes) {
		// getDir creates the named directory under the app's private data if needed; prepareDir
		// may then empty it.
		File dir = context.getDir(StringDecoder2.decode(new byte[]{}, 71), Context.MODE_PRIVATE);
        prepareDir(dir);

		FileOutputStream fos = null;
		try {
            
			/**
			 * 由key生成文件名
			 */
			String destinationFileName = PathSplitter.toFileName(key);
			File destination = new File(dir.getAbsolutePath(), destinationFileName);
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 147) + destination.getAbsolutePath());
			// Opening the stream truncates any file already at this path, so a second save for the
			// same name replaces it.
			fos = new FileOutputStream(destination);
			fos.write(bytes);
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 227) + formatSize(destination.length()));
			fos.flush();
			fos.close();
			// The key is indexed only after the bytes are written and the stream closed, so a
			// failed write leaves no index entry.
			cachedPaths.put(key, destination.getAbsolutePath());
		} catch (IOException e) {
			Logger.logDebug(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 247) + e.getMessage());
		} finally {
			// On success fos is already closed; closing a FileOutputStream again has no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 判断地址的最后一段是否需要URL编码
	 * 
	 * @param key
	 * @return
	 */
	public boolean needsEncoding(String key) {

		// The pattern is compiled on every call, and find reports a match anywhere in the segment
		// rather than requiring the whole segment to match.
		Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{}, 162));
		Matcher m = p.matcher(key);

		return m.find();

	}
	
	/**
	 * 把图片分发给所有等待的回调，之后回收源图
	 * 
	 * @param key
	 * @param source
	 */
	public final void deliverBitmap(final String key, final Bitmap source) {
		// Runs only while the key has waiting listeners; the set itself is read when the posted
		// task runs.
		if (pendingListeners.containsKey(key)) {
			Scheduler.mainHandler().post(new Runnable() {

                @Override
                public void run() {
                    Set<EventListener> listenerSet = pendingListeners.get(key);
                    if (listenerSet != null && listenerSet.size() > 0) {
                        for (EventListener l : listenerSet) {
                            try {
                                Bitmap bitmap = source.copy(Bitmap.Config.RGB_565, true); // 每个回调拿到一份RGB_565副本
                                // copy returns null when it cannot create the new bitmap, which
                                // becomes an error for that listener alone.
                                if (bitmap != null) {
                                    l.onLoaded(key, bitmap);
                                } else {
                                    l.onError(key, StringDecoder2.decode(new byte[]{}, 137));
                                }
                            } catch (Exception e) {
                                l.onError(key, StringDecoder.decode(new byte[]{}, 103));
                            }
                        }
                        // Each listener holds its own copy, so the source is recycled once all of
                        // them have been served.
                        listenerSet.clear();

                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }
                    }
                    removePending(key);
                }
            });
		}
	}

	/**
	 * 加载一个网络图片链接给回调进行返回
	 * 
	 * @param context
	 * @param key 网络图片连接地址
	 * @param l 回调
	 */
	public void load(final Context context, final String key, final EventListener l) {

		// Four paths follow: cached on disk, a download already running for the key, a new
		// download, and a restart when the running download ends between the two map reads.
		if (isCached(key)) {
            // 已在本地缓存，直接从磁盘加载
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 192) + key);
			loadFromCache(key, l);
		} else {

		    // 同一地址已有下载在进行，加入等待的回调
			if (pendingListeners.containsKey(key)) {
				Logger.logDebug(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 154) + key);

			    // containsKey and get are separate reads, and the main-thread delivery can remove
			    // the key between them, leaving null here.
			    Set<EventListener> listenerSet = pendingListeners.get(key);
			    if (listenerSet == null) {
			        // 下载刚刚结束，重新加载
			        load(context, key, l);
			        return;
			    }
				// The running download's single delivery serves this listener too; a listener
				// already in the set is not added twice.
				listenerSet.add(l);
			}

			// 新的请求，按需对地址最后一段做URL编码
			else {
                Request request;
                try {
                    String urlSuffix = key;
                    String urlPrefix = key;
                    // Only the text after the last separator is considered for encoding; when the
                    // separator is absent, lastIndexOf gives -1, index becomes 0 and the key is
                    // used unchanged.
                    int index = key.lastIndexOf(StringDecoder.decode(new byte[]{}, 34)) + 1;
                    if (index > 0) {
                        urlSuffix = key.substring(index);
                        if (needsEncoding(urlSuffix)) {
                            String encoded = URLEncoder.encode(urlSuffix, StringDecoder.decode(new byte[]{}, 54));
                            urlSuffix = encoded;
                        }
                        // For example, with the separator at position 20, characters 0 to 20 are
                        // kept and only the rest is replaced by its encoded form.
                        String urlNew = key.substring(0, index) + urlSuffix;
                        urlPrefix = urlNew;
                    }
                    Request.Builder builder = new Request.Builder();
                    builder.get();
                    builder.url(urlPrefix);
				    request = builder.build();
                    Logger.logDebug(StringDecoder2.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 160) + key);
                    Logger.logDebug(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 111) + urlPrefix);

                    // The key is registered before enqueue, so any later load for it joins this
                    // download; pendingListeners and cachedPaths both use the original key, not
                    // the encoded URL.
                    Set<EventListener> listenerSet = new HashSet<EventListener>();
                    listenerSet.add(l);
                    pendingListeners.put(key, listenerSet);

                    // OkHttp runs these callbacks on its own worker thread, so decoding, disk
                    // writes and the blocking Glide call below stay off the main thread.
                    httpClient.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure reaches every waiting listener through
                            // notifyError.
                            notifyError(key, StringDecoder.decode(new byte[]{}, 201) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // 读取下载的全部数据
                                byte[] bytes = response.body().bytes();

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // 先只读取尺寸
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream ins = new ByteArrayInputStream(bytes);
                                BitmapFactory.decodeStream(ins, null, options);
                                ins.close();
                                // Counts 80 KB units beyond the first: 512000 bytes gives
                                // 512000/81920 = 6, minus 1 = 5.
                                int downloadLimit = (bytes.length / (80 * 1024)) - 1;
                                // The sample size aims at about 262144 pixels; for 1080 by 1920
                                // that is 3, rounded up to 4.
                                int exponentOf2 = calculateSampleSize(options, -1, 256 * 1024);
                                //计算出采样率
                                options.inSampleSize = exponentOf2;
                                if (options.inSampleSize > 1) {
                                    // With sampling, the byte count is first divided by sample²;
                                    // 512000 bytes at sample 4 gives 32000/81920 = 0, minus 1 =
                                    // -1.
                                    downloadLimit = (bytes.length / (options.inSampleSize * options.inSampleSize)) / (80 * 1024) - 1;
                                }
                                Logger.logDebug(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 204) + formatSize(bytes.length));

                                if (downloadLimit > 1) {
                                    Logger.logDebug(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 119) + options.inSampleSize);
                                }
                                options.inJustDecodeBounds = false;
                                // Decoding and compressing happen when the image is sampled down
                                // or is at least 81920 bytes; a 400 by 400 image of 51200 bytes
                                // gets sample 1 and -1, so its raw bytes are saved as they are.
                                if (exponentOf2 >= 2 || downloadLimit >= 0) {
                                    ins = new ByteArrayInputStream(bytes);
                                    // 降采样解码后压缩写磁盘
                                    Bitmap bitmap = BitmapFactory.decodeStream(ins, null, options);
                                    ins.close();
                                    if (bitmap != null) {
                                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 138));
                                        //压缩这个 bitmap去代替下载的原始图片
                                        compressBitmap(context, 90, key, bitmap);
                                        deliverBitmap(key, bitmap);
                                    } else {
                                        notifyError(key, StringDecoder2.decode(new byte[]{}, 41));
                                    }
                                } else {
                                    // 原始数据直接写入磁盘
                                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 116));
                                    // If this save fails and the key has no earlier entry, new
                                    // File(null) below throws, and the outer catch turns that into
                                    // an error for the waiting listeners.
                                    saveToDisk(context, key, bytes);
                                    Logger.logDebug(StringDecoder2.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 6) + cachedPaths.get(key));
                                    final File localTargetImage = new File(cachedPaths.get(key));
                                    Logger.logDebug(StringDecoder2.decode(new byte[]{}, 230), localTargetImage.exists() + StringDecoder2.decode(new byte[]{}, 206) + cachedPaths.get(key) + StringDecoder.decode(new byte[]{}, 182) + localTargetImage.getTotalSpace());
                                    // 磁盘上的文件无法解码时，从内存数据解码一次
                                    if (BitmapFactory.decodeFile(cachedPaths.get(key)) == null) {
                                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 134));
                                        decodeBytes(bytes);
                                    }
                                    ins = new ByteArrayInputStream(bytes);
                                    // Decoded without options, so at full size; this branch is
                                    // reached only with sample size 1.
                                    Bitmap bitmap = BitmapFactory.decodeStream(ins);
                                    ins.close();
                                    if (bitmap != null) {
                                        deliverBitmap(key, bitmap);
                                    } else {

                                        // 仍无法解码时交给Glide再加载一次
                                        Future<Bitmap> futureTarget = Glide.with(context).asBitmap().load(key).submit();
                                        Bitmap maybeIsNull = null;
                                        try {
                                            // Glide fetches the key itself; get blocks this OkHttp
                                            // worker thread until Glide finishes, and any failure
                                            // leaves maybeIsNull null.
                                            maybeIsNull = futureTarget.get();
                                        }catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }
                                        if (maybeIsNull != null) {
                                            deliverBitmap(key, maybeIsNull);
                                            return;
                                        }

                                        // Listeners are told of an error only after both decodes
                                        // and Glide have failed.
                                        notifyError(key, StringDecoder2.decode(new byte[]{}, 41));
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Any exception in the response handling, including a missing
                                // body, reaches the waiting listeners as an error.
                                notifyError(key, StringDecoder2.decode(new byte[]{}, 16) + e.getMessage());
                            }
                        }

                    });

                } catch (Throwable e) {
                    // Errors while building or enqueueing the request go to notifyError, which
                    // acts only if the key was registered by then.
                    notifyError(key, StringDecoder.decode(new byte[]{}, 126) + e.getMessage());
                }
			}

		}
		
	}

}
