/*
 * Collects user-activity logs in memory, writes them to local files and uploads those files to the
 * server. One boot log per process identifies the session, and its id is stamped as rid on each
 * operate and search entry. Entries wait in two static lists until writeOperateLog or
 * writeSearchLog turns a list into a JSON array file and clears it. uploadLogs writes all three
 * kinds and then starts a background UploadLogTask, while uploadLogFiles sends the stored files
 * per kind and deletes each one the server accepts. The synchronized methods lock the single
 * shared instance, so adding and writing never interleave.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.LogUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.shop.EmptyModel;
import com.ys.android.hixiaoqu.data.product.SearchClickLog;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserLog;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.modal.UserLogBoot;
import com.ys.android.hixiaoqu.modal.UserLogSearch;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.task.impl.UploadLogTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class UserLogManager extends BaseService{
    private final static int MIN_LOG_COUNT = 10;
    private final static int MAX_LOG_SIZE = 100;
    private final static boolean LOG_ENABLED = true;
    /**
     * Shared counter for operate and search file names, so each file written under one boot id
     * gets a distinct suffix. For example, with the counter at 3, an operate write followed by a
     * search write produces names ending _3 and _4.
     */
    private static int fileSeq = 0;
    /**
     * Static, so the boot log survives across getInstance calls and is created at most once per
     * process. While it is null, new entries get an empty rid and the write methods write nothing.
     */
    private static UserLogBoot bootLog = null;

    private Context context;
    /**
     * Guards writeBootLog so the boot record goes to disk only once for this instance.
     */
    private boolean bootWritten = false;

    //定义搜索日志列表
    private static List<UserLogSearch> searchLogs= Collections.synchronizedList(new ArrayList<UserLogSearch>());
    //定义操作日志列表
    private static List<UserLog> operateLogs= Collections.synchronizedList(new ArrayList<UserLog>());

    private static UserLogManager instance;

    public static UserLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserLogManager();
        }
        // Each call swaps in the caller's application context; a null context stores null.
        instance.setContext(context == null ? null : context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 把操作日志添加到列表
     */
    public synchronized void addOperateLog(String cid, int pid, int act, UserLogAct actObj
    ) {

        final long time = System.currentTimeMillis();
        // rid links the entry to the current boot session; an entry added before createBootLog
        // runs keeps an empty rid.
        String rid = bootLog == null ? "" : bootLog.getId();

        // uid is empty when no user is logged in.
        String uid = AppUtils.isUserLoggedIn(context) ? AppUtils.getUserId(context) : "";

        UserLog log = new UserLog();
        log.setRid(rid);
        log.setCid(cid);
        log.setUid(uid);
        log.setTime(time);
        log.setPid(pid + "");
        log.setAct(act);

        if (actObj != null) {
            // Only act values 2, 4 and 5 keep the attached object, each in its own field; for any
            // other act, the object is dropped even when non-null.
            switch (act) {
                case 2:
                    log.setCk(actObj);
                    break;
                case 4:
                    log.setSt(actObj);
                    break;
                case 5:
                    log.setTb(actObj);
                    break;
            }
        }
        Log.d("hixiaoqu", log.toString());
        operateLogs.add(log);
    }

    /**
     * 创建启动日志信息，id为时间戳+_+随机数
     */
    public synchronized void createBootLog() {
        if (LOG_ENABLED && bootLog == null) {
            int appVersin = AppUtils.getAppVersionCode(context);

            bootLog = new UserLogBoot();
            // The random part is the six characters after "0." in Math.random's text, e.g.
            // "0.7312458891" gives "731245". A string of eight characters or fewer is kept whole.
            String r = String.valueOf(Math.random());
            if (r != null && r.length() > 8) {
                r = r.substring(2, 8);
            }
            bootLog.setId(System.currentTimeMillis() + "_" + r);
            bootLog.setTime(System.currentTimeMillis());
            bootLog.setDeviceType(0);
            bootLog.setAppVersion(appVersin);
            bootLog.setDeviceId(NetworkUtil.getImei(context));
            bootLog.setDeviceModel(AppUtils.getDeviceBrand());
            bootLog.setDeviceOsVersion(AppUtils.getSdkVersion());

            Location location = AppPreferences.getUserLocation(context);
            // cityId falls back to an empty string when there is no saved location or the location
            // has no city, and latlng is set only when a location exists.
            String cid = (location != null && location.getCityId() != null) ?
                    location.getCityId() : "";
            bootLog.setCityId(cid);
            if (location != null) {
                bootLog.setLatlng(location.getLatLng2());
            }
            Log.d("hixiaoqu", bootLog.toString());

        }
    }

    /**
     * 把搜索日志添加到列表
     */
    public synchronized void addSearchLog(Integer pid, Integer act, Integer pno, Integer setpos,
                                          SearchClickLog searchClickLog) {

        final long time = System.currentTimeMillis();
        String rid = bootLog == null ? "" : bootLog.getId();

        String uid =
                AppUtils.isUserLoggedIn(context) ? AppUtils.getUserId(context) : "";

        UserLogSearch log = new UserLogSearch();
        log.setRid(rid);
        log.setUid(uid);
        log.setTime(time);
        log.setAct(act);
        log.setPid(pid);
        log.setPno(pno);
        log.setSetpos(setpos);
        // searchClickLog must be non-null, because both fields are read from it without a check.
        log.setKey(searchClickLog.getColor());
        log.setSetId(searchClickLog.getMaterial());

        searchLogs.add(log);
        if (bootLog != null) {
            Log.d("hixiaoqu", bootLog.toString());
        }
    }

    /**
     * 写入文件
     */
    public synchronized void writeBootLog() {
        if (LOG_ENABLED && !bootWritten && bootLog != null) {
            String fileName = System.currentTimeMillis() + "";
            Gson gson = new Gson();
            // The single boot record is wrapped in brackets so the boot file holds a JSON array
            // like the operate and search files; the file name is the current time in
            // milliseconds.
            String content = "[" + gson.toJson(bootLog) + "]";
            FileUtil.writeLog(context, content, fileName, "boot");
            bootWritten = true;
            Log.d("hixiaoqu", "writeBootLog content:" + content);
        }
    }

    /**
     * 写入文件
     */
    public synchronized void writeSearchLog() {
        if (LOG_ENABLED && bootLog != null && searchLogs != null && searchLogs.size() > 0) {
            Log.d("hixiaoqu", "writeSearchLog");
            // The list is serialized and cleared inside this synchronized method, and addSearchLog
            // locks the same instance. So no entry can arrive between writing and clearing and be
            // lost.
            String fileName = bootLog.getId() + "_" + fileSeq++;
            Gson gson = new Gson();
            String content = gson.toJson(searchLogs);
            Log.d("hixiaoqu", "writeSearchLog content:" + content);
            FileUtil.writeLog(context, content, fileName, "search");
            searchLogs.clear();
        }
    }

    /**
     * 写入文件
     */
    public synchronized void writeOperateLog() {
        // Nothing is written until a boot log exists, so operate entries added before
        // createBootLog stay in memory.
        if (LOG_ENABLED && bootLog != null && operateLogs != null && operateLogs.size() > 0) {
            Log.d("hixiaoqu", "writeOperateLog");
            String fileName = bootLog.getId() + "_" + fileSeq++;
            Gson gson = new Gson();
            String content = gson.toJson(operateLogs);
            Log.d("hixiaoqu", "writeOperateLog content:" + content);
            FileUtil.writeLog(context, content, fileName, "operate");
            operateLogs.clear();
        }
    }

    /**
     * 日志上传
     */
    public void uploadLogs() {
        Log.d("hixiaoqu", "uploadlog starts at " + DateUtil.formatChatTime(System.currentTimeMillis()));
        Log.d("hixiaoqu", "step1:write log to local");
        // All three kinds are written before the task starts, so entries buffered so far are on
        // disk by then.
        writeBootLog();
        writeOperateLog();
        writeSearchLog();
        Log.d("hixiaoqu", "step2:upload log to server");
        // The upload runs in an UploadLogTask whose result goes to LogUploadCallback, which
        // ignores it.
        new UploadLogTask(this.context, new LogUploadCallback(this)).execute(new EmptyModel());
    }

    /**
     * 文件上传
     */
    public void uploadLogFiles() {
        String bootDirName = FileUtil.getLogDir("boot");
        String operDirName = FileUtil.getLogDir("operate");
        String seachDirName = FileUtil.getLogDir("search");
        // 上传失败时忽略，继续上传下一类日志
        try {
            // Each directory is sent with its own type code: "0" for boot, "1" for operate, "2"
            // for search.
            uploadLogFile(new File(bootDirName), "0");
        } catch (Exception ex) {
        }

        try {
            uploadLogFile(new File(operDirName), "1");
        } catch (Exception ex) {
        }
        try {
            uploadLogFile(new File(seachDirName), "2");
        } catch (Exception ex) {
        }
    }

    /**
     * Streams each file in dir to the upload URL for logType, one request per file. A file is
     * deleted only after an OK response whose success flag passes isTrueString. The first rejected
     * or failed file throws, leaving that file and any after it for a later call.
     */
    public void uploadLogFile(File dir, String logType) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
        File[] files = dir.listFiles();
        Log.d("hixiaoqu", "logType:" + logType + " has logfiles num:" + files.length);
        for (File file : files) {
            if (file.exists()) {
                Log.d("hixiaoqu", "upload log is:" + file.getAbsolutePath());
                Gson gson = this.getGson();
                String url = LogUrls.uploadLog(logType);
                FileInputStream fileInputStream = new FileInputStream(file);
                HttpResult baseResult = HttpUtil.uploadStream(context, fileInputStream, url);
                if (HttpResult.codeOk.equals(baseResult.getCode())) {
                    String message = baseResult.getMessage();
                    OperateResult data = gson.fromJson(message, OperateResult.class);
                    Log.d("hixiaoqu", "upload log result:" + data);
                    if (data != null && (isTrueString(data.getSuccess()))) {
                        Log.d("hixiaoqu", "upload log type:" + logType + " success!" +
                                ",filename :" + file.getAbsolutePath());
                        file.delete();
                    } else {
                        Log.w("hixiaoqu", "upload log type:" + logType
                                + " failed!");
                        throw new DataException(getContext().getString(R.string.msg_error_data_capture));
                    }
                } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
                    throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
                } else {
                    Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
                    throw new DataException(getContext().getString(R.string.msg_error_data_capture));
                }

            } else {
                Log.d("hixiaoqu", "upload log ,file not exists!");
            }
        }
    }
}
