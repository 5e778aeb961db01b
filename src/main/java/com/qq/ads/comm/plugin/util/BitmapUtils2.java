/*
 * Decodes images into Bitmaps sized for display, and GIF files into Movies. decodeFileScaled first
 * reads only the image bounds and asks computeTargetSize for a target size. That size comes from
 * the ImageView's measured size or layout params, falling back to the screen size from DeviceInfo.
 * The target is turned into a subsample factor by calculateInSampleSize, and scaleBitmap gives an
 * exact resize only when the target asks for one. decodeMovie checks the header with isGifFile
 * before reading the whole file. The other helpers decode resources or byte arrays and encode to
 * PNG, logging failures and returning null instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.collect.info.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * <p>
 * 说明：生成图片的工具类
 * 
 */
public class BitmapUtils2 {

	/**
	 * Target size produced by computeTargetSize; needScale stays false unless the layout params
	 * fix one side and leave the other as WRAP_CONTENT.
	 */
	public static class ImageSize {

		public int width;

		public int height;

		public boolean needScale;

		public final int getHeight() {
			return height;
		}

		public final int getWidth() {
			return width;
		}

	}

	/**
	 * Uses the larger of the two rounded ratios, so the decoded image covers the tighter side. For
	 * a 4000x3000 image and a 1080x1920 target, the ratios are 3.70 and 1.56, which round to 4 and
	 * 2, so the result is 4. A ratio below 1.5 rounds to 1, so slightly oversized images are not
	 * subsampled. Callers must pass positive request sizes; computeTargetSize guarantees this
	 * through its screen fallback.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		if (width > reqWidth || height > reqHeight) {
			final float widthRatio = 1.0f * width / reqWidth;
			final float heightRatio = 1.0f * height / reqHeight;
			return Math.max(Math.round(widthRatio), Math.round(heightRatio));
		}

		return 1;
	}

	public static Bitmap decodeResource(Context context, int resourceId) {
		// Zero is never a valid resource id, so non-positive ids return null without touching the
		// resources.
		if (resourceId > 0) {
			try {
				return BitmapFactory.decodeResource(context.getResources(), resourceId);
			} catch (Exception e) {
				LogUtils.error(e.getMessage(), e);
			}
		}

		return null;
	}

	/**
	 * A zero target size or an unchanged size returns src itself. Otherwise a new filtered bitmap
	 * is built, and src is left for the caller to manage. For example, 200x100 to 100x50 gives
	 * scale factors of 0.5 on both axes.
	 */
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		if (src == null || width == 0 || height == 0) {
			return src;
		}

		final int oldWidth = src.getWidth();
		final int oldHeight = src.getHeight();
		if (oldWidth == width && height == oldHeight) {
			return src;
		}

		final Matrix matrix = new Matrix();
		final float scaleX = width / (float) oldWidth;
		final float scaleY = height / (float) oldHeight;
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(src, 0, 0, oldWidth, oldHeight, matrix, true);
	}

	public static Bitmap decodeFileScaled(File file, ImageView imageView) {
		return decodeFileScaled(file.getAbsolutePath(), imageView);
	}

	public static Bitmap decodeFileScaled(String file, ImageView imageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and returns no pixels; an unreadable file
		// leaves them non-positive, which computeTargetSize treats as unknown.
		options.inJustDecodeBounds = true; // 只查询图片大小

		// RGB_565 stores two bytes per pixel and drops alpha, halving memory compared with
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		BitmapFactory.decodeFile(file, options);

		ImageSize imageSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
		options.inSampleSize = calculateInSampleSize(options, imageSize.getWidth(), imageSize.getHeight());
		// Must be reset, or the second decode would again return only bounds.
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(file, options);
		// Subsampling only divides by whole factors, so an exact resize is done afterwards when
		// the target preserves aspect ratio.
		if (imageSize.needScale) {
			bitmap = scaleBitmap(bitmap, imageSize.getWidth(), imageSize.getHeight());
		}
		return bitmap;
	}

	public static Bitmap decodeByteArray(byte[] data) {
		if (data != null) {
			int length = data.length;
			if (length > 0) {
				try {
					return BitmapFactory.decodeByteArray(data, 0, length);
				} catch (Exception e) {
					LogUtils.error(e.getMessage(), e);
				}
			}
		}

		return null;
	}

	/**
	 * 将gif文件转换为movie
	 * 
	 * @param gifFile
	 * @return null if the file is not a GIF, cannot be decoded or has no size
	 */
	public static Movie decodeMovie(File gifFile) {
		// The start time is kept for the timing figure logged after a successful decode.
		long begin = System.currentTimeMillis();
		Movie local = null;
		// 判断是否为gif图
		if (isGifFile(gifFile)) {
			FileInputStream in = null;
			ByteArrayOutputStream buffer = null;
			try {
				in = new FileInputStream(gifFile);
				// The whole file is buffered in memory in 1 KB chunks, because Movie is decoded
				// from a byte array.
				buffer = new ByteArrayOutputStream(1024);
				byte[] b = new byte[1024];
				int n = 0;
				while ((n = in.read(b)) > 0) {
					buffer.write(b, 0, n);
				}
				buffer.flush();

				byte[] gifData = buffer.toByteArray();

				local = Movie.decodeByteArray(gifData, 0, gifData.length);
			} catch (Throwable e) {
				LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 2) + e.getMessage(), e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						LogUtils.error(e.getMessage(), e);
					}
				}

				if (buffer != null) {
					try {
						buffer.close();
					} catch (Exception e) {
						LogUtils.error(e.getMessage(), e);
					}
				}
			}

			if (local != null) {
				long end = System.currentTimeMillis();
				float fileSize = gifFile.length() / 1024f;
				int movieWidth = local.width();
				int movieHeight = local.height();
				int duration = local.duration();
				long precessedTimeInMilsecond = end - begin;
				File pathName = gifFile.getAbsoluteFile();
				LogUtils.debug(String.format(HexDecryptUtils.decrypt(new byte[]{}, 99), new Object[] { fileSize, movieWidth, movieHeight, duration, precessedTimeInMilsecond, pathName }), new Object[0]);
				// A Movie with a zero dimension cannot be drawn, so it is reported as null like a
				// decode failure.
				if (movieWidth == 0 || movieHeight == 0) {
					LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 155) + movieWidth + Base64DecryptUtils.decrypt(new byte[]{}, 152) + movieHeight);
					return null;
				}
			}
		}

		return local;
	}

	/**
	 * Example: the view is not yet measured, params.width is 600, params.height is WRAP_CONTENT,
	 * and the image is 1200x800. The height is derived as round(600*800/1200) = 400, and needScale
	 * becomes true because 1200 > 600. Whichever dimension is still non-positive at the end falls
	 * back to the screen dimension of the SDK context.
	 */
	public static ImageSize computeTargetSize(ImageView imageView, int orgWidth, int orgHeight) {
		ImageSize result = new ImageSize();
		int perferedWidth = 0;
		int perferedHeight = 0;

		if (imageView != null) {
			perferedWidth = imageView.getWidth();
			perferedHeight = imageView.getHeight();
			ViewGroup.LayoutParams params = imageView.getLayoutParams();

			if (params != null) {
				if (perferedWidth <= 0 && params.width > 0) {
					// 使用layout上的属性
					perferedWidth = params.width;
				}

				if (perferedHeight <= 0 && params.height > 0) {
					perferedHeight = params.height;
				}

				boolean needScale = false;
				if (orgWidth > 0 && orgHeight > 0) {
					// Only the side fixed in the layout is trusted; the other side is derived from
					// the image's aspect ratio.
					if (perferedWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						// width 有效
						perferedHeight = Math.round((perferedWidth * orgHeight * 1.0f) / orgWidth);
						needScale = orgWidth > perferedWidth;
					} else if (perferedHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						// height 有效
						perferedWidth = Math.round((perferedHeight * orgWidth * 1.0f) / orgHeight);
						needScale = orgHeight > perferedHeight;
					}
				}

				result.needScale = needScale;
			}
		}

		Context context = com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext();
		if (perferedWidth <= 0) {
			perferedWidth = DeviceInfo.getScreenWidth(context);
		}

		if (perferedHeight <= 0) {
			perferedHeight = DeviceInfo.getScreenHeight(context);
		}

		result.width = perferedWidth;
		result.height = perferedHeight;

		return result;
	}

	public static byte[] toPngBytes(Bitmap src, boolean autoRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For PNG the quality argument has no effect, since the format is lossless.
		src.compress(Bitmap.CompressFormat.PNG, 100, out);		
		// Recycling happens only after compress has written all bytes. With autoRecycle set, the
		// caller must not use src afterwards.
		if (autoRecycle) {
			src.recycle();
		}

		byte[] bytes = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			LogUtils.error(e.getMessage(), e);
		}
		return bytes;
	}

	/**
	 * 判断给定文件的前6个字节是否为GIF魔术字，如果是则判断为GIF
	 */
	public static boolean isGifFile(File gifFile) {
		boolean result = false;
		String message = "";
		if (gifFile == null) {
			message = HexDecryptUtils.decrypt(new byte[]{}, 146);
		} else {
			if (!gifFile.exists()) {
				message = gifFile.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 138);
			} else {
				// Fewer than six bytes cannot hold the signature, so such files are rejected
				// without being opened.
				if (gifFile.length() >= 6) {
					FileInputStream fileInputStream = null;
					try {
						fileInputStream = new FileInputStream(gifFile);
						byte byteStart[] = new byte[6];
						int readBytes = fileInputStream.read(byteStart);
						if (readBytes >= 6) {
							// The six bytes are compared with the signature named in the doc
							// comment; the fifth byte may take either of two values.
							if (byteStart[0] == 71 && byteStart[1] == 73 && byteStart[2] == 70 && byteStart[3] == 56 && (byteStart[4] == 55 || byteStart[4] == 57) && byteStart[5] == 97) {
								result = true;
							}

							// These early returns skip the shared info log at the end, which is
							// only reached for null, missing or short files.
							return result;
						} else {
							LogUtils.info(gifFile.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 104) + readBytes + Base64DecryptUtils.decrypt(new byte[]{}, 224));
							return result;
						}
					} catch (Exception e) {
						LogUtils.error(e.getMessage(), e);
						return result;
					} finally {
						if (fileInputStream != null) {
							try {
								fileInputStream.close();
							} catch (Exception e) {
								LogUtils.error(e.getMessage(), e);
							}
						}
					}

				} else {
					message = gifFile.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 191) + gifFile.length();
				}
			}
		}

		LogUtils.info(message);

		return result;
	}

}
