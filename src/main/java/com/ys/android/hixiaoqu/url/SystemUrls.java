/*
 * Returns system endpoint URLs for feedback, version checks, app downloads, service terms, app
 * configuration, banners, welcome pictures and home-page data. Most are fixed. Feedback creation
 * takes a user id, and the config and banner paths take an app id as a path segment. checkVersion
 * and appDownload use HTTPS and the rest use HTTP.
 */
package com.ys.android.hixiaoqu.url;

public class SystemUrls {

	public static String feedbackTypes() {
		return "http://api.community.example/app/api/v1/system/feedback/types";
	}

	public static String createFeedback(String userId) {
		// Example: user 7 gives .../system/feedback/7/create.
		return "http://api.community.example/app/api/v1/system/feedback/" + userId + "/create";
	}

	// 检查版本
	public static String checkVersion() {
		return "https://api.community.example/app/api/v1/system/checkVersion";
	}

	// app下载列表
	public static String appDownload() {
		return "https://api.community.example/app/api/v1/system/appDownload";
	}


	// 服务条款地址
	public static String userAgreement() {
		return "http://api.community.example/app/api/v1/system/userAggreement";
	}


	// APP配置
	public static String appConfig(String appId) {
		// Example: app a1 gives .../system/a1/appConfig. A null appId gives the segment "null".
		return "http://api.community.example/app/api/v1/system/" + appId + "/appConfig";
	}

	// 根据APP标识申请Banner
	public static String banner(String appId) {
		return "http://api.community.example/app/api/v1/system/" + appId + "/banner";
	}

	// 根据APP标识申请Banner
	public static String newBanner(String appId) {
		// Same shape as banner, ending in newBanner instead.
		return "http://api.community.example/app/api/v1/system/" + appId + "/newBanner";
	}

	// 根据APP标识判断是否需要广告信息
	public static String checkWelcomePic() {
		// Takes no app id; any app identifier must travel in the request, not the path.
		return "http://api.community.example/app/api/v1/system/checkWelcomePic";
	}

	// 根据APP标识获取广告详情
	public static String welcomePic() {
		return "http://api.community.example/app/api/v1/system/welcomePic";
	}

	// 系统首页数据接口
	public static String indexData() {
		return "http://api.community.example/app/api/v1/system/index/data";
	}

	// 首页内容：横幅、推荐商品和新品
	public static String indexHomeData() {
		return "http://api.community.example/app/api/v1/system/index/homeData";
	}


}
