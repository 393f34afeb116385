/*
 * Builds article endpoint URLs as plain strings on one base.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 文章
 * <p>
 * 
 */
public class ArticleUrls {


	/**
	 * 文章列表
	 */
	public static String articleList() {
		return "http://api.community.example/app/api/v1/article/list/3";
	}

    /**
     * pathing needs a leading slash, as the base has none: "/a" gives ".../v1/a".
     */
    public static String buildUrl(String pathing){
        return "http://api.community.example/app/api/v1" + pathing;
    }
}
