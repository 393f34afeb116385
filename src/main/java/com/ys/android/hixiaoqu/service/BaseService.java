/*
 * Base class for the services, giving them Gson instances, empty JSON objects, a string-to-boolean
 * check and two toast helpers.
 */
package com.ys.android.hixiaoqu.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ys.android.hixiaoqu.util.DialogUtil;

import org.json.JSONObject;

public class BaseService {

	private GsonBuilder gson;
	
	protected JSONObject newJsonObject() {
		return new JSONObject();
	}

	/**
	 * The builder is made once and reused, but create() runs on every call, so each call returns a
	 * new Gson with default settings.
	 */
	protected Gson getGson() {
		if (gson == null) {
			gson = new GsonBuilder();
		}

		return gson.create();// generate a gson object
	}
	
	@SuppressLint("DefaultLocale")
	protected boolean isTrueString(String booleanString) {
		return booleanString.toLowerCase().equals("True".toLowerCase());
	}
	
	/**
	 * Both cache helpers only show message as a toast through DialogUtil; nothing is stored or
	 * removed.
	 */
	protected void saveCache(String message, final Context context) {
		DialogUtil.showToast(context, message);		
	}
	
	protected void clearCache(String message, final Context context) {
		DialogUtil.showToast(context, message);
	}
}
