/*
 * Runs the screen where a seller adds a new shop item or edits an existing one, then saves it with
 * its photos. onCreate reads the intent, binds views and listeners, and then either fetches the
 * item to fill the form (edit) or fills it from a stored draft (add); onPause stores a draft while
 * adding. Saving goes through validateForm, a confirm dialog, buildRequest and ShopItemSaveTask;
 * local photos are then compressed to temp files and sent by PhotoUploadTask, and the screen
 * finishes with RESULT_OK. The picker, delete and reorder paths all change the static list
 * ImagePickerAdapter.selectedPaths, and onDestroy clears it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.pickphotos.PickphotoActivity;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.adapter.PhotoGridAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.shop.ShopItemGallery;
import com.ys.android.hixiaoqu.db.DraftOfShopitemInfoDao;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.GalleryItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShopItemPhoto;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.PhotoUploadTask;
import com.ys.android.hixiaoqu.task.impl.PriceTextWatcher;
import com.ys.android.hixiaoqu.task.impl.ShopItemDetailTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemSaveTask;
import com.ys.android.hixiaoqu.test.data.TestDataProvider;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditShopItemActivity extends BaseFragmentActivity {

    /**
     * Id of the item being edited, read from the intent only in edit mode and null when adding; it
     * goes into the detail fetch, the save request and the photo-delete ids.
     */
    private String shopItemId;
    /**
     * Delivery fee rule from the intent. When it equals "Shop", the item's free-delivery count and
     * delivery price are not edited here: the fields are disabled, validation skips them, and save
     * uses zeros (add) or loadedItem's values (edit).
     */
    private String deliveryCalRule;
    private EditText presTechEdit;
    private Button saveButton;
    private EditText nameEdit;
    private EditText oldPriceEdit;
    private EditText priceEdit;
    private EditText stockEdit;
    private EditText shortDescEdit;
    private EditText briefEdit;
    private EditText freeDeliveryNumEdit;
    private EditText deliveryPriceEdit;

    private GridView photoGridView;

    /**
     * Base name for the compressed upload copies; collectLocalPhotos appends a running count,
     * giving temp_item_photo0, temp_item_photo1 and so on.
     */
    private static final String tempItemPhotoPrefix = "temp_item_photo";

    private LinearLayout nationWideLayout;
    private LinearLayout currentCityLayout;
    private LinearLayout categoryLayout;
    private LinearLayout markTopLayout;
    private LinearLayout unitSelectLayout;

    private CheckBox onsaleCheckBox;
    private CheckBox recommendCheckBox;
    private CheckBox markTopCheckBox;

    /**
     * True when adding a new item, false when editing; defaults to true and is overwritten from
     * the "isAddShopAction" extra in readIntent before any view is bound.
     */
    boolean isAddAction = true;
    /**
     * Maps each gallery photo URL to its server photo id; loadItemPhotos clears it and refills it
     * from the fetched item.
     */
    HashMap<String, String> photoUrlToId = new HashMap<String, String>();
    private String shopId;
    private String categoryId;

    /**
     * Either "All" (nationwide) or the user's current city id; only updateCityChoice writes it,
     * and the draft, the compared item and the request all copy it.
     */
    private String deliveryCityRange = "All";

    /**
     * Set true by checkChanged when an edit changes photos or fields; buildRequest sends it as
     * needVerify.
     */
    boolean changed = false;

    /**
     * True while a photo delete or a save request runs; the delete button ignores taps meanwhile.
     */
    boolean deleting = false;

    /**
     * Image options for category icons, built in onCreate: placeholder on empty URI or failure,
     * memory and disk caching, EXIF orientation and RGB_565 bitmaps.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Holds the launching intent after readIntent; it is replaced by the category-picker intent
     * when that picker opens.
     */
    private Intent intent;

    /**
     * Three prompt texts shown only in edit mode; setPromptVisibility toggles them together.
     */
    private TextView[] promptViews = new TextView[3];

    TextView characterCountView;
    TextView descCountView;
    TextView unitTextView;

    // unit seelction releated
    String itemId = "0";
    /**
     * unitCodes and unitNames are parallel lists filled by loadUnits: index i of one matches index
     * i of the other, and unitIndex points into both.
     */
    ArrayList<String> unitCodes = new ArrayList<String>();
    ArrayList<String> unitNames = new ArrayList<String>();
    /**
     * Index of the chosen unit, used as the checked row of the unit dialog; fillForm sets it to -1
     * when an item's unit code is not in the list, and the dialog then opens with no row checked.
     */
    int unitIndex = 0;
    // 商品规格默认选择“两”
    String unitCode = "0";
    String defaultUnit = "两";

    Dialog dialog;

    /**
     * Page id returned by getPageId: 160 while adding, switched to 181 in onCreate when editing.
     */
    private int pageId = 160;

    final int getPageId() {
        return pageId;
    }

    /**
     * Set true once the photo upload succeeds, just before finish, so the onPause that follows
     * does not store the submitted item as a draft.
     */
    boolean skipDraftSave = false;

    /**
     * Order matters here. readIntent must run first because bindViews reads isAddAction and
     * deliveryCalRule, and bindViews must run before bindListeners, which attaches to the views it
     * found. loadUnits runs inside bindViews, so fillForm can map a unit code to its name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shopitem);
        readIntent();
        bindViews();
        bindListeners();

        // Editing fetches the item asynchronously and fills the form later; adding fills the form
        // at once from a stored draft, if there is one.
        if (!isAddAction) {
            fetchEditItem();
            pageId = 181;
        } else {
            loadDraft();
        }

        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_dvshop)
                .showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    /**
     * Reads the stored draft and fills the form with it; when there is no draft (null), the form
     * keeps its blank defaults.
     */
    private void loadDraft() {
        DraftOfShopitemInfoDao shopDao = new DraftOfShopitemInfoDao(getActivity());
        ShopItem shopItem = shopDao.getDraft();
        if (shopItem != null) {
            fillForm(shopItem);
        }
    }

    /**
     * Reads the mode, delivery rule and shop id from the intent and sets the matching action bar
     * title. itemId becomes the user id when adding and the edited item's id when editing;
     * fillForm later overwrites it with the loaded item's id.
     */
    private void readIntent() {
        intent = getIntent();
        isAddAction = intent.getBooleanExtra("isAddShopAction", true);
        // 读取配送计费规则
        deliveryCalRule = intent.getStringExtra("param_delivery_cal_rule");

        shopId = intent.getStringExtra("shopId");
        if (isAddAction) {
            setupActionBarWithLayout(
                    ResourceUtils.getText(this, R.string.add_shop_item), R.layout.action_bar_ok,
                    false);
            itemId = AppPreferences.getUserId(getActivity());
        } else {
            setupActionBarWithLayout(
                    ResourceUtils.getText(this, R.string.edit_shop_item), R.layout.action_bar_ok,
                    false);
            shopItemId = intent.getStringExtra("shopItemId");
            itemId = shopItemId;
        }
    }

    /**
     * Looks up every form view and puts it in its start state: both counters at 0, prompts shown
     * only when editing, the unit list loaded, nationwide delivery selected and, under the "Shop"
     * rule, the delivery fields disabled.
     */
    private void bindViews() {
        onsaleCheckBox = (CheckBox) findViewById(R.id.isOnsale);
        recommendCheckBox = (CheckBox) findViewById(R.id.isRecommend);
        markTopCheckBox = (CheckBox) findViewById(R.id.markTop);
        nameEdit = (EditText) findViewById(R.id.editShopItemName);
        oldPriceEdit = (EditText) findViewById(R.id.editShopItemOldPrice);
        priceEdit = (EditText) findViewById(R.id.editShopItemPrice);

        stockEdit = (EditText) findViewById(R.id.editShopItemStock);

        briefEdit = (EditText) findViewById(R.id.editShopItemBrief);
        // 新加短描述输入框
        shortDescEdit = (EditText) findViewById(R.id.editItemShortDesc);
        characterCountView = (TextView) findViewById(R.id.characterCount);
        // The counter shows the current length next to the 15-30 range that validateForm enforces
        // for the short description.
        characterCountView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.msg_count_characters,
                0, "15-30"));
        descCountView = (TextView) findViewById(R.id.descCount);
        descCountView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.msg_count_characters,
                0, "小于1000"));
        categoryLayout = (LinearLayout) findViewById(R.id.addshop_category);

        // 商品规格
        unitSelectLayout = (LinearLayout) findViewById(R.id.shopitemUnitSelect);
        unitTextView = (TextView) findViewById(R.id.shopitemUnitText);

        promptViews[0] = (TextView) findViewById(R.id.promptText01);
        promptViews[1] = (TextView) findViewById(R.id.promptText02);
        promptViews[2] = (TextView) findViewById(R.id.promptText03);
        if (isAddAction) {
            setPromptVisibility(View.GONE);
        } else {
            setPromptVisibility(View.VISIBLE);
        }

        markTopLayout = (LinearLayout) findViewById(R.id.marktopLayout);
        // Also installs the click listener that opens the unit selection dialog.
        loadUnits();

        saveButton = (Button) findViewById(R.id.btnSave);
        freeDeliveryNumEdit = (EditText) findViewById(R.id.editItemFreeDeliveryNum);
        deliveryPriceEdit = (EditText) findViewById(R.id.editItemDeliveryPrice);

        presTechEdit = (EditText) findViewById(R.id.preservationTch);

        // 显示已选的照片
        photoGridView = (GridView) findViewById(R.id.showSelectedPhotoGridView);

        // 配送范围
        nationWideLayout = (LinearLayout) findViewById(R.id.nationWide);
        currentCityLayout = (LinearLayout) findViewById(R.id.currentCity);

        // 配送范围选择
        updateCityChoice("All");

        // Runs only after the delivery fields are found above; any rule other than "Shop" leaves
        // them editable.
        applyDeliveryRule(deliveryCalRule);
    }

    /**
     * Disables both delivery inputs and puts the shop-rule hint in them; for null or any other
     * rule it does nothing.
     */
    private void applyDeliveryRule(String deliveryCalRule) {
        if ("Shop".equals(deliveryCalRule)) {
            freeDeliveryNumEdit.setEnabled(false);
            deliveryPriceEdit.setEnabled(false);
            freeDeliveryNumEdit.setHint(R.string.delivery_rule_shop);
            deliveryPriceEdit.setHint(R.string.delivery_rule_shop);
        }
    }

    /**
     * Treats "All" as nationwide and any other value as the current city, so the current-city
     * click passes "1" only as a non-"All" marker. Icons are child 0 and labels child 1 of each
     * layout. In the city case the range becomes the user's current city id, not the value passed
     * in; for example, fillForm with a saved range of another city still stores the user's present
     * city id.
     */
    final void updateCityChoice(String range) {
        ImageView nationalIcon = (ImageView) nationWideLayout.getChildAt(0);
        TextView nationText = (TextView) nationWideLayout.getChildAt(1);
        ImageView currentCityIcon = (ImageView) currentCityLayout.getChildAt(0);
        TextView cityText = (TextView) currentCityLayout.getChildAt(1);

        // The city label is refreshed from the stored user location on every call, whichever
        // option is chosen.
        cityText.setText(AppPreferences.getUserLocation(getActivity()).getCityName());
        if ("All".equals(range)) {
            nationalIcon.setImageResource(R.drawable.ic_checked);
            currentCityIcon.setImageResource(R.drawable.ic_not_checked);

            deliveryCityRange = "All";

        } else {
            nationalIcon.setImageResource(R.drawable.ic_not_checked);
            currentCityIcon.setImageResource(R.drawable.ic_checked);

            deliveryCityRange = AppPreferences.getUserLocation(getActivity()).getCityId();
        }
    }

    /**
     * Fills the parallel unit lists from the app config's unit map, or from
     * AppConstants.MEASURE_UNIT_NAMES when that map is empty. Both lists are cleared first, so
     * repeat calls do not duplicate entries, and their order follows the map's iteration order.
     */
    private void loadUnits() {
        unitCodes.clear();
        unitNames.clear();

        if (HiXiaoQuApplication.getInstance().getAppConfig().getUnitMap().entrySet().size() != 0) {
            for (Map.Entry<String, String> entry : HiXiaoQuApplication.getInstance()
                    .getAppConfig().getUnitMap().entrySet()) {
                unitCodes.add(entry.getKey());
                unitNames.add(entry.getValue());
            }
        } else {
            for (Map.Entry<String, String> entry : AppConstants.MEASURE_UNIT_NAMES.entrySet()) {
                unitCodes.add(entry.getKey());
                unitNames.add(entry.getValue());
            }
        }

        unitSelectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Tapping a row applies the unit at once, since the row handler changes unitIndex,
                // unitCode and the label. The positive button only dismisses, and the negative
                // button (null listener) closes the dialog without undoing the choice.
                builder.setTitle("选择商品的规格").setSingleChoiceItems(
                        unitNames.toArray(new String[unitNames.size()]), unitIndex,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int index) {

                                unitIndex = index;
                                unitCode = unitCodes.get(unitIndex);
                                unitTextView.setText(unitNames.get(unitIndex));

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", null).show();

            }
        });
    }

    /**
     * Attaches all input handlers and installs a photo adapter over a null list, so the grid has
     * an adapter before any photo loads. It must run after bindViews.
     */
    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both modes take the same path: nothing is sent unless validateForm passes, and
                // confirmSave then asks before saving.
                if (validateForm()) {
                    if (isAddAction) {
                        confirmSave();
                    } else {
                        confirmSave();
                    }

                }
            }

        });

        // The old price, price and delivery price fields share PriceTextWatcher.
        oldPriceEdit.addTextChangedListener(new PriceTextWatcher());

        priceEdit.addTextChangedListener(new PriceTextWatcher());

        deliveryPriceEdit.addTextChangedListener(new PriceTextWatcher());

        // Updates the short-description counter on every change; only onTextChanged does work, and
        // the other two callbacks are required by TextWatcher.
        shortDescEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                characterCountView.setText(ResourceUtils.getFormattedString(getActivity(),
                        R.string.msg_count_characters, s.length(), "15-30"));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        briefEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                descCountView.setText(ResourceUtils.getFormattedString(getActivity(),
                        R.string.msg_count_characters, s.length(), "小于1000"));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter starts with a null photo list. refreshPhotoAdapter and loadItemPhotos later
        // replace it with new adapters, and bindAdapterListeners must be called on each one.
        photoAdapter = new PhotoGridAdapter(getActivity(), null,
                R.layout.gridview_item_show_selectedphoto);
        bindAdapterListeners();

        photoGridView.setAdapter(photoAdapter);

        // Opens the category picker with request code 1014; onActivityResult sends that code to
        // onCategoryResult.
        categoryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), SelectShopCategoryActivity.class);
                startActivityForResult(intent, 1014);
            }
        });

        nationWideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateCityChoice("All");
            }

        });

        currentCityLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateCityChoice("1");
            }

        });

        // Shows markTopLayout while the mark-top box is checked and hides it when the box is
        // cleared.
        markTopCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    markTopLayout.setVisibility(View.VISIBLE);
                } else {
                    markTopLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 获取商品详情信息
     */
    final void fetchItem() {
        // On success the result is stored as loadedItem before its gallery is copied, because
        // loadGalleryPhotos reads loadedItem.
        ShopItemDetailTask itemTask = new ShopItemDetailTask(getActivity(), new ResultCallback<ShopItem>() {

            @Override
            public void onSuccess(ShopItem result) {
                loadedItem = result;
                loadGalleryPhotos(result);
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
            }
        });
        // The request carries shopId in returnPolicy and the item id in tips, plus the current
        // user id; fetchEditItem sends the same two fields with notice "Seller" in place of a user
        // id.
        ItemDetail req = new ItemDetail();
        req.setReturnPolicy(shopId);
        req.setUserId(AppPreferences.getUserId(getActivity()));
        req.setTips(shopItemId);
        itemTask.execute(req);
    }

    /**
     * Wires the delete and reorder handlers onto the current photoAdapter. The adapter is
     * recreated on each refresh, so this must follow every new PhotoGridAdapter; a null adapter is
     * skipped.
     */
    private void bindAdapterListeners() {
        if (photoAdapter != null) {
            photoAdapter.setItemClickListener(new PhotoPickCallback(this));
            photoAdapter.setOnDeleteButtonClickListener(new PhotoGridAdapter.DeleteButtonClickListener() {

                @Override
                public void clickDelete(View v, int position) {
                    // Ignores taps while a delete request is running, so the same photo cannot be
                    // sent twice.
                    if (deleting) {
                        return;
                    }
                    // Guards against a stale position after the shared list has shrunk; the path
                    // at that position is what gets deleted.
                    if (position < ImagePickerAdapter.selectedPaths.size()) {
                        deleteThePhoto(ImagePickerAdapter.selectedPaths.get(position));
                    }
                }
            });

            photoAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(PhotoGridAdapter.ViewHolder viewHolder, int position, boolean isChecked) {
                    // 选中的照片移到首位
                    if (isChecked && position > 0
                            && position < ImagePickerAdapter.selectedPaths.size()) {
                        // Moves a checked photo to the front. For example, tapping position 2 of
                        // [a, b, c] gives [c, a, b]; position 0 is already first, so nothing
                        // changes.
                        ImagePickerAdapter.selectedPaths.add(0,
                                ImagePickerAdapter.selectedPaths.remove(position));
                        refreshPhotoAdapter();
                    }
                }
            });
        }
    }

    /**
     * 提交之前确认
     */
    final void confirmSave() {
        // Runs only when the user confirms: it clears ManagePhotosActivity's shared photo list,
        // builds the request from the form and starts the save task.
        DialogCallback callback = new DialogCallback() {

            @Override
            public void onConfirm() {
                    ManagePhotosActivity.shopItemPhotos.clear();

                    // The form is read at confirm time, after checkChanged below has run, so
                    // needVerify reflects it.
                    ShopItemRequest req = buildRequest();
                    ShopItemSaveTask saveTask = new ShopItemSaveTask(getActivity(),
                            new ResultCallback<OperateResult>() {

                                @Override
                                public void onSuccess(OperateResult result) {
                                    // A save reply moves on to the photo upload; when adding, the
                                    // item id for the upload comes from this reply.
                                    submitResult(result);
                                }

                                @Override
                                public void onFailure(Integer errorCode, OperateResult result) {
                                }
                            });
                    saveTask.execute(req);
            }
        };

        // Starts with the update wording. Adding swaps in the add wording, and an edit that
        // checkChanged marks as changed swaps the message for the will-be-audited one.
        String title =
                ResourceUtils.getText(getActivity(), R.string.confirm_update_shopitem_title);
        String language =
                ResourceUtils.getText(getActivity(), R.string.confirm_update_shopitem_message);

        if (isAddAction) {
            title = ResourceUtils.getText(getActivity(), R.string.confirm_add_shopitem_title);
            language = ResourceUtils.getText(getActivity(), R.string.confirm_add_shopitem_message);
        } else {
            // Must run before the dialog so that both the message and buildRequest's needVerify
            // see the result.
            checkChanged();
            if (changed) {
                language =
                        ResourceUtils.getText(getActivity(), R.string.confirm_update_willbeaudit);
            }
        }
        DialogUtil.showEffectDialog(getActivity(), title, language, false, callback, null);
    }

    /**
     * Marks the item changed if any selected photo is local (it does not start with "http:") or if
     * the form differs from loadedItem. It is used only when editing; if loadedItem has not
     * loaded, the item counts as changed.
     */
    private void checkChanged() {
        // 先判断是否照片有变化
        for (int i = 0; i < ImagePickerAdapter.selectedPaths.size(); i++) {
            if (!ImagePickerAdapter.selectedPaths.get(i).startsWith("http:")) {
                changed = true;
                break;
            }
        }
        // buildItemFromForm reruns validateForm and returns null if it fails.
        ShopItem changedItem = buildItemFromForm();

        if (loadedItem == null || loadedItem.isDifferentWith(changedItem)) {
            changed = true;
        }
    }

    /**
     * Builds a ShopItem from the form for comparison, or returns null if validateForm fails.
     * Unlike the draft, it writes recommendation as lower-case "true"/"false" and parses the
     * delivery fields as numbers; under the "Shop" rule it copies them from loadedItem instead.
     */
    private ShopItem buildItemFromForm() {
        ShopItem draftItem = new ShopItem();

        if (validateForm() == false) {
            draftItem = null;
        } else {
            if (onsaleCheckBox.isChecked()) {
                draftItem.setStatus("Online");
            } else {
                draftItem.setStatus("Offline");
            }

            if (recommendCheckBox.isChecked()) {
                draftItem.setIsRecomm("true");
            } else {
                draftItem.setIsRecomm("false");
            }
            draftItem.setItemName(nameEdit.getText().toString());
            draftItem.setUnitCode(unitCode);

            draftItem.setItemShortDesc(shortDescEdit.getText().toString());

            draftItem.setItemDesc(briefEdit.getText().toString());

            if ("Shop".equals(deliveryCalRule)) {
                draftItem.setItemFreeDeliveryNum(loadedItem.getItemFreeDeliveryNum());
                draftItem.setItemDeliveryPrice(loadedItem.getItemDeliveryPrice());
            } else {
                draftItem.setItemFreeDeliveryNum(Integer.parseInt(freeDeliveryNumEdit.getText()
                        .toString()));
                draftItem.setItemDeliveryPrice(Double.parseDouble(deliveryPriceEdit.getText()
                        .toString()));
            }

            draftItem.setPreseTech(presTechEdit.getText().toString().trim());

            draftItem.setDeliveryCityRange(deliveryCityRange);

            draftItem.setItemCategoryId(categoryId);
        }

        return draftItem;
    }

    /**
     * Copies the form into the save request and assumes validateForm has passed: stock, and the
     * delivery fields outside the "Shop" rule, are parsed directly, while prices go as text.
     * Recommendation is always sent as "false", and needVerify as the text of changed, e.g. "true"
     * after an edited field.
     */
    final ShopItemRequest buildRequest() {
        ShopItemRequest req = new ShopItemRequest();
        req.setAddAction(isAddAction);
        req.setUserId(AppPreferences.getUserId(getActivity()));
        req.setShopId(shopId);
        req.setItemName(nameEdit.getText().toString());
        req.setItemDesc(briefEdit.getText().toString());
        req.setNum(Integer.valueOf(Integer.parseInt(stockEdit.getText().toString())));
        req.setOldPrice(oldPriceEdit.getText().toString());
        req.setPrice(priceEdit.getText().toString());
        // 如果送货规则表明送货计费规则在店铺级别,则不扫描编辑表单项,直接沿用加载原来的值
        if ("Shop".equals(deliveryCalRule)) {
            // Under the shop-level rule a new item sends zeros and an edited one sends
            // loadedItem's stored values; validateForm has already refused an edit whose
            // loadedItem is null.
            if (isAddAction) {
                req.setItemFreeDeliveryNum(Integer.valueOf(0));
                req.setItemDeliveryPrice(Double.valueOf(0));
            } else {
                req.setItemFreeDeliveryNum(loadedItem.getItemFreeDeliveryNum());
                req.setItemDeliveryPrice(loadedItem.getItemDeliveryPrice());
            }
        } else {
            req.setItemFreeDeliveryNum(Integer.valueOf(Integer.parseInt(freeDeliveryNumEdit.getText().toString())));
            req.setItemDeliveryPrice(Double.valueOf(Double.parseDouble(deliveryPriceEdit.getText().toString())));
        }
        req.setPreseTech(presTechEdit.getText().toString().trim());
        req.setItemShortDesc(shortDescEdit.getText().toString());

        if (!isAddAction) {
            req.setItemId(shopItemId);
        }

        // Tags come from TestDataProvider.tags, not from any field on this form.
        req.setTags(TestDataProvider.tags);

        if (onsaleCheckBox.isChecked()) {
            req.setStatus("Online");
        } else {
            req.setStatus("Offline");
        }

        req.setIsRecomm("false");

        req.setUnitCode(unitCode);
        req.setItemCategoryId(categoryId);
        req.setDeliveryCityRange(deliveryCityRange);
        req.setNeedVerify(String.valueOf(changed));
        return req;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with one toast: a photo, the
     * name, both prices (validatePrice toasts itself), old price not below price, stock present
     * and at most 1000, short description of 15-30 characters, delivery settings, preservation
     * text of at most 20 characters, and a category. For example, a 14-character short description
     * fails even when everything else is valid.
     */
    final boolean validateForm() {
        boolean formFilled = false;

        if (ImagePickerAdapter.selectedPaths.size() == 0) {
            showLongToast(ResourceUtils.getText(getActivity(),
                    R.string.please_input_shopitem_nophoto));
        } else if (StringUtils.isEmpty(nameEdit.getText())) {
            showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_shopitem_name));
        } else if (validatePrice(oldPriceEdit.getText().toString()) == false) {
        } else if (validatePrice(priceEdit.getText().toString()) == false) {
        } else if (isOldPriceLower(oldPriceEdit.getText().toString(), priceEdit.getText()
                .toString())) {
            // Rejects an old price below the current one, such as old 10 and new 12; equal prices
            // pass.
            showLongToast(ResourceUtils.getText(getActivity(), R.string.oldprice_lessthan_price));
        } else if (StringUtils.isEmpty(stockEdit.getText())) {
            showLongToast(ResourceUtils.getText(getActivity(),
                    R.string.please_input_shopitem_stock));
        } else if (Integer.parseInt(stockEdit.getText().toString()) > 1000) {
            // Stock above 1000 is refused; exactly 1000 passes.
            showLongToast(ResourceUtils.getFormattedString(getActivity(),
                    R.string.overall_max_stock, 1000));
        } else if (StringUtils.isBlank(shortDescEdit.getText().toString())
                || shortDescEdit.getText().toString().length() < 15
                || shortDescEdit.getText().toString().length() > 30) {
            // Length is counted on the untrimmed text, so the 15-30 limit includes spaces.
            showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_short_desc));
        } else {// 如果送货规则表明送货计费规则在店铺级别,则不验证送货设置项
            // Under the shop-level rule the delivery inputs are disabled and not checked, but an
            // edit still needs loadedItem because buildRequest copies the delivery values from it.
            if ("Shop".equals(deliveryCalRule)) {
                if (isAddAction == false && loadedItem == null) {// 编辑动作但是商品详情对象为空
                    showLongToast(ResourceUtils.getText(getActivity(),
                            R.string.failed_get_item_detail));
                    return formFilled;
                }
            } else {
                if (StringUtils.isEmpty(freeDeliveryNumEdit.getText())) {
                    showLongToast(ResourceUtils.getText(getActivity(),
                            R.string.please_input_freedeliverynum));
                    return formFilled;
                } else if (StringUtils.isEmpty(deliveryPriceEdit.getText())) {
                    showLongToast(ResourceUtils.getText(getActivity(),
                            R.string.please_input_deliveryprice));
                    return formFilled;
                }
            }
            // The preservation text is optional; only a non-empty value longer than 20 characters
            // is refused.
            if (StringUtils.isEmpty(presTechEdit.getText()) == false
                    && presTechEdit.getText().length() > 20) {
                showLongToast(ResourceUtils.getFormattedString(getActivity(),
                        R.string.presertech_limitted, 20));
            } else if (categoryId == null) {
                // categoryId is set only by a category pick or by fillForm from a non-blank stored
                // id, so a new item without a draft category stops here until one is chosen.
                showLongToast(ResourceUtils.getText(getActivity(),
                        R.string.please_select_category));
            } else {
                formFilled = true;
            }
        }

        return formFilled;
    }

    /**
     * Stores the current form as the draft that loadDraft restores on the next add; onPause calls
     * it while adding.
     */
    final void saveDraft() {
        DraftOfShopitemInfoDao shopDao = new DraftOfShopitemInfoDao(getActivity());
        shopDao.saveDraft(buildDraftItem());
    }

    /**
     * 构造草稿商品信息
     */
    private ShopItem buildDraftItem() {
        // This runs without validation, so each numeric field is parsed only when non-empty and
        // left unset otherwise. Recommendation is stored as "True"/"False", capitalised
        // differently from buildItemFromForm.
        ShopItem draftItem = new ShopItem();
        draftItem.setItemName(nameEdit.getText().toString());
        if (onsaleCheckBox.isChecked()) {
            draftItem.setStatus("Online");
        } else {
            draftItem.setStatus("Offline");
        }

        if (recommendCheckBox.isChecked()) {
            draftItem.setIsRecomm("True");
        } else {
            draftItem.setIsRecomm("False");
        }
        if (StringUtils.isEmpty(priceEdit.getText()) == false) {
            draftItem.setPrice(Float.parseFloat(priceEdit.getText().toString()));
        }
        if (StringUtils.isEmpty(oldPriceEdit.getText()) == false) {
            draftItem.setOldPrice(Float.parseFloat(oldPriceEdit.getText().toString()));
        }
        if (StringUtils.isEmpty(stockEdit.getText()) == false) {
            draftItem.setLeftNum(Integer.parseInt(stockEdit.getText().toString()));
        }

        draftItem.setUnitCode(unitCode);

        draftItem.setItemShortDesc(shortDescEdit.getText().toString());

        draftItem.setItemDesc(briefEdit.getText().toString());

        if (StringUtils.isEmpty(freeDeliveryNumEdit.getText()) == false) {
            draftItem.setItemFreeDeliveryNum(Integer.parseInt(freeDeliveryNumEdit.getText()
                    .toString()));
        }
        if (StringUtils.isEmpty(deliveryPriceEdit.getText()) == false) {
            draftItem.setDeliveryPrice(Double.parseDouble(deliveryPriceEdit.getText().toString()));
        }

        draftItem.setPreseTech(presTechEdit.getText().toString());

        draftItem.setDeliveryCityRange(deliveryCityRange);

        draftItem.setItemCategoryId(categoryId);

        return draftItem;
    }

    /**
     * Loads the item as the seller and, on success, stores it in loadedItem before filling the
     * form, since validateForm and buildRequest rely on it under the "Shop" rule. A failed fetch
     * leaves the form empty and loadedItem null.
     */
    private void fetchEditItem() {
        ShopItemDetailTask itemTask = new ShopItemDetailTask(getActivity(), new ResultCallback<ShopItem>() {

            @Override
            public void onSuccess(ShopItem result) {
                loadedItem = result;
                fillForm(result);
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
            }
        });

        ItemDetail shopInfo = new ItemDetail();
        shopInfo.setReturnPolicy(shopId);
        shopInfo.setTips(shopItemId);
        shopInfo.setNotice("Seller"); // 由卖家发起读取商品信息
        itemTask.execute(shopInfo);
    }

    /**
     * Replaces ManagePhotosActivity's shared photo list with one entry per gallery item, each
     * marked as already uploaded. It reads the gallery of loadedItem, which the caller sets first.
     */
    private void loadGalleryPhotos(ShopItem shop) {
        ManagePhotosActivity.shopItemPhotos.clear();
        for (GalleryItem item : loadedItem.getItemGallery()) {
            ShopItemPhoto photo = new ShopItemPhoto();
            photo.setPhotoId(item.getPhotoId());
            photo.setUrl(item.getPhotoUrl());
            photo.setDesc(item.getDesc());
            photo.setUploaded(true);
            ManagePhotosActivity.shopItemPhotos.add(photo);
        }
    }

    /**
     * The item as last fetched from the server; it is null while adding and until a fetch
     * succeeds.
     */
    ShopItem loadedItem;

    /**
     * Copies a ShopItem into every form field and serves both the fetched item and a draft; it
     * also sets itemId from the item. The delivery fields are filled only outside the "Shop" rule.
     * It then appends the item's photos, moves the city choice and shows the category's icon and
     * name.
     */
    void fillForm(ShopItem shopItem) {
        if (shopItem != null) {
            itemId = shopItem.getItemId();
            onsaleCheckBox.setChecked("Online".equals(shopItem.getStatus()));
            nameEdit.setText(shopItem.getItemName());
            oldPriceEdit.setText(shopItem.getOldPrice().toString());
            priceEdit.setText("" + shopItem.getPrice());
            stockEdit.setText(shopItem.getLeftNum().toString());
            // 新加商品描述信息
            shortDescEdit.setText(shopItem.getItemShortDesc());
            characterCountView.setText(ResourceUtils.getFormattedString(getActivity(),
                    R.string.msg_count_characters, shortDescEdit.getText().toString().length(), "15-30"));
            if (StringUtils.isBlank(shopItem.getItemDesc()) == false) {
                briefEdit.setText(shopItem.getItemDesc());
                descCountView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.msg_count_characters,
                        shopItem.getItemDesc().toString().length(), "小于1000"));
            }

            onsaleCheckBox.setChecked("Online".equals(shopItem.getStatus()));

            // The item's unit code is looked up in the parallel lists; if it is missing, unitIndex
            // becomes -1 and unitCode and the label keep their previous values.
            unitIndex = unitCodes.indexOf(shopItem.getUnitCode());
            if (unitIndex != -1) {
                unitTextView.setText(unitNames.get(unitIndex));
                unitCode = unitCodes.get(unitIndex);
            }

            // 如果送货计费规则在店铺级别,则不填写送货设置项
            if (!"Shop".equals(deliveryCalRule)) {
                freeDeliveryNumEdit.setText(shopItem.getItemFreeDeliveryNum().toString());
                deliveryPriceEdit.setText(StringUtils.roundToCents(shopItem.getItemDeliveryPrice())
                        .toString());
            }
            presTechEdit.setText(shopItem.getPreseTech());

            // Appends the item's photo URLs to the shared selectedPaths and installs a grid built
            // from them.
            loadItemPhotos(shopItem);

            // A stored range other than "All" selects the user's current city, as updateCityChoice
            // describes.
            this.updateCityChoice(shopItem.getDeliveryCityRange());

            // In the category row the icon is child 1 and the name child 2.
            ImageView icon = (ImageView) categoryLayout.getChildAt(1);
            TextView cateNameText = (TextView) categoryLayout.getChildAt(2);

            // categoryId changes only when the stored id is non-blank, so a draft without a
            // category keeps any earlier choice.
            if (StringUtils.isBlank(shopItem.getItemCategoryId()) == false) {
                categoryId = shopItem.getItemCategoryId();
            }
            Category category = AppUtils.findCategoryById(getActivity(), shopItem.getItemCategoryId());
            // Icon and name are shown only when the category is found and has a photo URL;
            // onCategoryResult needs only the category.
            if (category != null && StringUtils.isBlank(category.getCategoryPhotoUrl()) == false) {
                ImageLoader.getInstance().displayImage(category.getCategoryPhotoUrl(),
                        icon, displayOptions);
                cateNameText.setText(category.getCategoryName());
            }

        }
    }

    /**
     * Adapter currently on the photo grid; it is replaced, not updated, whenever the photo list
     * changes.
     */
    PhotoGridAdapter photoAdapter;

    /**
     * Any RESULT_OK, from the photo picker (1008) or the category picker (1014), rebuilds the grid
     * from selectedPaths. Code 1014 then goes to onCategoryResult whatever the result code was,
     * and that method acts only when data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshPhotoAdapter();
        }
        switch (requestCode) {
            case 1014:
                onCategoryResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the picked id from the "categoryId" extra and shows that category's icon and name; if
     * the id is not found, categoryId still changes but the row keeps its old display.
     */
    private void onCategoryResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            categoryId = data.getStringExtra("categoryId");
            ImageView icon = (ImageView) categoryLayout.getChildAt(1);
            TextView cateNameText = (TextView) categoryLayout.getChildAt(2);
            Category category = AppUtils.findCategoryById(getActivity(), categoryId);
            if (category != null) {
                ImageLoader.getInstance().displayImage(category.getCategoryPhotoUrl(),
                        icon, displayOptions);
                cateNameText.setText(category.getCategoryName());
            }
        }
    }

    /**
     * Accepts a non-blank price up to 20000 inclusive, so "20000" passes and "20000.01" fails.
     * Each failure shows its own toast, so callers only test the result.
     */
    private boolean validatePrice(String priceText) {
        boolean validateResult = false;
        if (StringUtils.isBlank(priceText)) {
            showLongToast(ResourceUtils.getText(getActivity(), R.string.please_input_price));
        } else if (Double.parseDouble(priceText) > 20000.0) {
            showLongToast(ResourceUtils.getFormattedString(getActivity(),
                    R.string.msg_shopitem_price_overflow, Float.valueOf(20000.0F)));
        } else {
            validateResult = true;
        }

        return validateResult;
    }


    /**
     * Parses both texts as doubles; validateForm calls it only after both have passed
     * validatePrice, so neither is blank.
     */
    private boolean isOldPriceLower(String oldPriceText, String priceText) {
        return Double.parseDouble(oldPriceText) < Double.parseDouble(priceText);
    }

    /**
     * Uploads the compressed photo files for the saved item with request code 101. When adding,
     * the item id comes from the save reply, because shopItemId is null in that mode; the local
     * itemId hides the field of the same name. Only a successful upload finishes the screen, after
     * setting skipDraftSave so onPause stores no draft.
     */
    private void submitItem(OperateResult result, ArrayList<String> filesPaths) {
        String itemId = shopItemId;
        if (isAddAction) {
            itemId = result.getItemId();
        }

        ShopItemGallery gallery = new ShopItemGallery();
        // 响应更换或上传图片接口
        gallery.setRequestCode(Integer.valueOf(101));
        gallery.setFilePaths(filesPaths);
        gallery.setShopId(shopId);
        gallery.setItemId(itemId);
        gallery.setUserId(AppPreferences.getUserId(getActivity()));

        PhotoUploadTask mPhotoUploadTask =
                new PhotoUploadTask(getActivity(), new ResultCallback<OperateResult>() {

                    @Override
                    public void onSuccess(OperateResult result) {
                        if (result.isSuccessful()) {
                            skipDraftSave = true;
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode, OperateResult result) {
                    }
                });
        mPhotoUploadTask.execute(gallery);
    }

    /**
     * Opens PickphotoActivity with request code 1008, passing the shop id and, when editing, the
     * item id; a RESULT_OK return refreshes the grid in onActivityResult.
     */
    final void openPhotoPicker() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PickphotoActivity.class);
        intent.putExtra("shopId", shopId);
        if (isAddAction == false) {
            intent.putExtra("shopItemId", shopItemId);
        }
        startActivityForResult(intent, 1008);
    }

    /**
     * Builds a new adapter over a fresh copy of selectedPaths, rewires its handlers and resizes
     * the grid.
     */
    private void refreshPhotoAdapter() {
        photoAdapter =
                new PhotoGridAdapter(getActivity(), currentPhotoList(),
                        R.layout.gridview_item_show_selectedphoto);
        bindAdapterListeners();
        photoGridView.setAdapter(photoAdapter);

        updateGridHeight();
    }

    /**
     * A null item does nothing. With no gallery, it re-sets the current adapter and resizes.
     * Otherwise each gallery URL goes into the adapter's list, is appended to the shared
     * selectedPaths and is mapped to its photo id, and then a new adapter is installed.
     */
    void loadItemPhotos(ShopItem shopItem) {
        if (shopItem == null) {
            return;
        }

        List<GalleryItem> galleryItems = shopItem.getItemGallery();
        if (galleryItems == null) {
            photoGridView.setAdapter(photoAdapter);
            updateGridHeight();
            return;
        }

        photoUrlToId.clear();

        List<String> photoPaths = new ArrayList<String>();
        int photoCount = galleryItems.size();

        for (int i = 0; i < photoCount; i++) {
            photoPaths.add(galleryItems.get(i).getPhotoUrl());
            ImagePickerAdapter.selectedPaths.add(galleryItems.get(i).getPhotoUrl());

            photoUrlToId.put(galleryItems.get(i).getPhotoUrl(), galleryItems.get(i).getPhotoId());
        }
        photoAdapter =
                new PhotoGridAdapter(getActivity(), photoPaths,
                        R.layout.gridview_item_show_selectedphoto);
        bindAdapterListeners();
        photoGridView.setAdapter(photoAdapter);
        updateGridHeight();

    }

    /**
     * Returns a new list holding the paths of selectedPaths, or an empty list when that list is
     * null.
     */
    private List<String> currentPhotoList() {
        ArrayList<String> photos = new ArrayList<String>();
        if (ImagePickerAdapter.selectedPaths != null) {
            int photoSize = ImagePickerAdapter.selectedPaths.size();
            for (int i = 0; i < photoSize; i++) {
                photos.add(ImagePickerAdapter.selectedPaths.get(i));
            }
        }

        return photos;
    }

    /**
     * Sets the grid's layout height to the measured rows plus a 20-pixel margin, with four photos
     * per row. Example: 5 photos whose rows are 150 pixels high make 2 rows, so the height is 300
     * + 20 = 320.
     */
    final void updateGridHeight() {
        int maxPhotosPerLine = 4;
        int columnMargin = 20;

        int gridHeight = measureGridHeight(photoAdapter, photoGridView, maxPhotosPerLine);

        android.view.ViewGroup.LayoutParams layoutParams;
        layoutParams = photoGridView.getLayoutParams();
        layoutParams.height = gridHeight + columnMargin;
    }

    /**
     * @param adapter
     * @param gridView
     * @param column
     * @return 宫格布局的高度
     */
    protected int measureGridHeight(BaseAdapter adapter, GridView gridView, int column) {
        // Measures the first cell unconstrained and uses its height for every row; with no items
        // the result is 0.
        int count = adapter.getCount();

        int columnHeight = 0;
        if (count > 0) {
            View listItem = adapter.getView(0, null, gridView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            columnHeight += listItem.getMeasuredHeight();
        }

        // Rounds the row count up: 5 items in 4 columns give 1 full row with a remainder of 1, so
        // 2 rows.
        int line = count / column;
        int remain = count % column;

        if (remain > 0) {
            line++;
        }

        return columnHeight * line;
    }

    /**
     * Clears the shared static selectedPaths so the next screen that uses it starts with no
     * photos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePickerAdapter.selectedPaths.clear();
    }

    /**
     * Only a new item is saved as a draft, on every pause, until a successful upload sets
     * skipDraftSave.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 加上草稿
        if (isAddAction && skipDraftSave == false) {
            saveDraft();
        }

    }

    /**
     * Called with the save reply; it compresses the local photos first and then starts the upload
     * for the item.
     */
    void submitResult(OperateResult result) {
        submitItem(result, collectLocalPhotos());
    }

    /**
     * Writes a compressed copy of each photo whose path does not start with "http:" to the shop
     * crop path, and returns file names rather than full paths. The counter is the number already
     * collected, so a failed copy leaves its name to the next photo. Example: [an http URL,
     * /a.jpg, /b.jpg] gives temp_item_photo0 and temp_item_photo1.
     */
    private ArrayList<String> collectLocalPhotos() {
        // 本地照片先压缩保存为临时文件,再上传
        ArrayList<String> filesPaths = new ArrayList<String>();
        for (int i = 0; i < ImagePickerAdapter.selectedPaths.size(); i++) {
            String photoPath = ImagePickerAdapter.selectedPaths.get(i);
            if (photoPath.startsWith("http:") == false) {
                String fileName = tempItemPhotoPrefix + filesPaths.size();
                String tempPath = ImagePaths.getShopCropPath(getActivity(), fileName);

                savePhotoToFile(photoPath, tempPath);
                // Only files that were actually written are returned; a failed compression has
                // deleted its file.
                if (new File(tempPath).exists()) {
                    filesPaths.add(fileName);
                }
            }
        }

        return filesPaths;
    }

    /**
     * Replaces any file at tempPath with a quality-80 JPEG of the bitmap that
     * BitmapUtil.decodeFileHalf returns for photoPath. If compress reports failure or an IO error
     * occurs, the partial file is deleted; a null photoPath writes nothing.
     */
    private void savePhotoToFile(String photoPath, String tempPath) {
        if (photoPath != null) {
            File file = new File(tempPath);
            if (file.exists()) {
                file.delete();
            }
            OutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // On compress failure the stream is closed here and set to null so the finally
                // block does not close it again.
                if (!BitmapUtil.decodeFileHalf(photoPath).compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    fos.close();
                    fos = null;
                    file.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Deletes one photo on a background thread and reports on the UI thread. A failed call still
     * reaches onFailure, with the error code.
     */
    class DeletePhotoTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
        /**
         * Reply from the delete call; it starts as an empty OperateResult, so a call without
         * params still reports a non-null result.
         */
        private OperateResult result = new OperateResult();
        private Context context;
        private ResultCallback<OperateResult> callback;

        public DeletePhotoTask(Context context, ResultCallback<OperateResult> callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Runs on a background thread; the returned code reaches onPostExecute on the UI thread.
         */
        protected Integer doInBackground(ShopDetailRequest... params) {
            return deletePhoto(params);
        }

        protected void onPostExecute(Integer errorCode) {
            notifyResult(errorCode);
        }

        /**
         * Starts from success. With no usable param it stays success without calling the service,
         * a null reply becomes STATUS_FAILED, and any exception is mapped by ErrorCodeMapper.
         */
        protected Integer deletePhoto(ShopDetailRequest... params) {
            Integer errorCode = AppConstants.STATUS_SUCCESS;

            try {
                if (hasParams(params)) {
                    result = ShopService.getInstance(context).deleteThePhoto(params[0]);
                    if (result == null) {
                        errorCode = AppConstants.STATUS_FAILED;
                    }
                }
            } catch (Exception e) {
                errorCode = ErrorCodeMapper.toErrorCode(e);
            }

            return errorCode;
        }

        /**
         * Sends onSuccess only for STATUS_SUCCESS and onFailure with the code otherwise; with no
         * callback nothing happens.
         */
        protected void notifyResult(Integer errorCode) {
            if (callback != null) {
                if (errorCode.equals(AppConstants.STATUS_SUCCESS)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(errorCode, result);
                }
            }
        }

        /**
         * True when at least one request is given and the first is non-null; only the first is
         * ever used.
         */
        public boolean hasParams(ShopDetailRequest... params) {
            return params.length > 0 && params[0] != null;
        }
    }


    /**
     * Asks the server to delete one photo; a successful reply removes the path from selectedPaths
     * and rebuilds the grid. The ids go in the order user id, shop id, item id, photo path.
     * deleting is set before the task starts and cleared, together with the loading dialog, in
     * both callbacks.
     */
    final void deleteThePhoto(final String photoPath) {
        DeletePhotoTask mDeletePhotoTask =
                new DeletePhotoTask(getActivity(), new ResultCallback<OperateResult>() {

                    @Override
                    public void onSuccess(OperateResult result) {
                        // A null or unsuccessful reply leaves the photo in place and shows no
                        // toast.
                        if (result != null && result.isSuccessful()) {
                            showLongToast(ResourceUtils.getText(getActivity(), R.string.delete_success));
                            ImagePickerAdapter.selectedPaths.remove(photoPath);
                            refreshPhotoAdapter();
                        }
                        dismissLoadingDialog();
                        deleting = false;
                    }

                    @Override
                    public void onFailure(Integer errorCode, OperateResult result) {
                        dismissLoadingDialog();
                        deleting = false;
                    }
                });
        ShopDetailRequest req = new ShopDetailRequest();
        req.setIds(new String[] {AppPreferences.getUserId(getActivity()), shopId, shopItemId,
                photoPath});
        deleting = true;
        showLoadingDialog();
        mDeletePhotoTask.execute(req);

    }

    /**
     * Returns this activity, which the helper calls use as their Context.
     */
    final Activity getActivity() {
        return this;
    }

    /**
     * Returns the default display's height in pixels, read from its DisplayMetrics.
     */
    final int getScreenHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Applies one visibility value to all three prompt views.
     */
    private void setPromptVisibility(int visibiliy) {
        promptViews[0].setVisibility(visibiliy);
        promptViews[1].setVisibility(visibiliy);
        promptViews[2].setVisibility(visibiliy);
    }
}
