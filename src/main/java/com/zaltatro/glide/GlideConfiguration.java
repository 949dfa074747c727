/*
 * Sets up Glide for the app when the library loads this module. applyOptions runs first: it puts
 * the disk cache under GlobalEnv.IMAGE_CACHE_DIR, sets the tag id that view targets use, passes
 * the app and page info providers to AppInfoUtil, and builds an ImageCacheConfig from a sampling
 * pick and a config string. registerComponents then routes GlideUrl loads to InputStream through a
 * Volley-backed loader.
 */
package com.zaltatro.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.util.AppInfoUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.constant.GlobalEnv;

import config.ConfigPicker;

import app.info.PageInfoHelper;

import config3.ConfigManager2;

import imagecache.ImageCacheConfig;

import java.io.InputStream;

public class GlideConfiguration implements GlideModule {
	private static void initImageCacheConfig() {
		ConfigPicker pick = new ConfigPicker(new ConfigKey("listen.sample.image_cache_update.sample"), 10000);
		boolean isPick = pick.isPicked();
		String configData = ConfigManager2.getInstance().getString(new ConfigKey("listen.sample.image_cache_update.config"));

		TextUtils.isEmpty(configData);

		ImageCacheConfig config = new ImageCacheConfig(isPick, configData);
	}

	private static void configureAppInfo() {
		AppInfoUtil.f(PageInfoHelper.appInfoProvider);
		AppInfoUtil.g(PageInfoHelper.pageInfoProvider);
	}

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// 1024 * 1024 * 1024 = 1,073,741,824 bytes, a 1 GiB size limit handed to
		// DiskLruCacheFactory.
		int min = 1024 * 1024 * 1024;
		builder.setDiskCache(new DiskLruCacheFactory(GlobalEnv.IMAGE_CACHE_DIR, min));
		int effectiveOfView = R.id.glide_tag_id;
		// Glide keeps its request on the view under this resource id, so other setTag calls on the
		// same view do not overwrite it.
		ViewTarget.setTagId(effectiveOfView);
		configureAppInfo();
		initImageCacheConfig();
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		// Replaces how GlideUrl models become input streams, so network image fetches go through
		// Volley.
		glide.register(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(context));
	}
}
