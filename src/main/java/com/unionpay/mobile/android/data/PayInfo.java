/*
 * Holds the state of one payment session as public mutable fields that other code reads and writes
 * directly, with no accessors or checks. Each field starts at a fixed default: numbers at 0 or the
 * shared style constant, flags at false, and strings at either null or empty, so readers must
 * allow null on the fields that start null. The constructor does the only other setup, a new
 * plugin handle and an empty item list.
 */
package com.unionpay.mobile.android.data;

import com.unionpay.mobile.android.plugin.PluginHandle;
import com.unionpay.mobile.android.views.order.OrderConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayInfo
{
  public int colorStyle = OrderConstants.DEFAULT_STYLE;
  public int colorStyle2 = OrderConstants.DEFAULT_STYLE;
  public int count = 0;

  public String sessionId = null;
  public boolean needsUpdate = false;
  public String type = null;
  public JSONArray itemsArray = null;
  public JSONObject orderJson = null;
  public JSONObject configJson = null;
  public String message = null;
  public String tip = "";
  public HashMap<String, String> headers = null;
  /**
   * Created empty by the constructor, unlike payItems further down, which stays null until
   * something assigns it.
   */
  public List<PayItem> items = null;
  public String code = null;
  public String name = null;
  public JSONArray orderArray = null;
  public String url = null;
  public JSONObject payJson = null;
  public JSONObject resultJson = null;
  public JSONObject riskJson = null;
  public String pan = null;
  public JSONArray cardArray = null;
  public String hint = "";
  public String subHint = "";
  public JSONObject infoJson = null;
  public JSONArray listArray = null;
  public String format = "";
  public boolean isSigned = false;
  public JSONObject extJson = null;
  public JSONArray extArray = null;
  public PluginHandle plugin = null;
  public boolean isAuto = false;
  public boolean isShown = false;
  public boolean isReady = false;
  /**
   * Starts as the string "0" rather than null, so string comparisons on it can run before any
   * assignment.
   */
  public String state = "0";
  public int index = 0;
  public String token = "";
  public String tradeNo = null;
  public String merchant = null;
  public String memo = "";
  public String memo2 = "";
  public JSONArray feeArray = null;
  public boolean isOffline = false;
  public String orderId = null;
  public String seqNo = null;
  public JSONArray rowArray = null;
  public JSONObject dataJson = null;
  public JSONObject cfgJson = null;
  public JSONObject extraJson = null;
  public List<PayItem> payItems = null;
  public JSONArray rowArray2 = null;
  public String channel = null;
  public String prefix = "";
  public String suffix = "";
  public int retryCount = 0;
  public String text1 = "";
  public String text2 = "";
  public String text3 = "";
  public JSONObject jsonA = null;
  public JSONObject jsonB = null;
  public String key = null;
  public int mode = 0;
  public String tag = "";
  public String lastId = null;
  public String lastName = null;
  public String lastValue = null;
  public String lastType = null;
  public JSONObject jsonC = null;
  public JSONObject jsonD = null;
  public boolean flagA = false;
  public boolean flagB = false;
  public String nameA = null;
  public String nameB = null;
  public String nameC = null;
  public boolean flagC = false;
  public String nameD = null;
  public boolean flagD = false;
  /**
   * Preset to "1.6" when the object is built, unlike most identifier strings here, which start
   * null.
   */
  public String version = "1.6";

  public PayInfo()
  {
    // Each new instance gets its own plugin handle, so plugin is non-null from the start even
    // though its declaration sets null.
    this.plugin = new PluginHandle();
    // Initial capacity 1; the list starts with no elements.
    this.items = new ArrayList(1);
  }
}
