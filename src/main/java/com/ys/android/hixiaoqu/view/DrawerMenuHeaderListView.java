/*
 * List view whose header shows a background image with a blurred copy layered over it, the user's
 * name, a level icon and a round user photo. setupHeader builds the header once a background
 * exists, from the styled attribute in init or later through setBackgroundRes or setBackground,
 * each replacing any earlier header. Dragging down while the header sits at or below the window
 * top stretches both images from their top centre, up to half again their height, and fades the
 * blurred copy; on lift a HeaderResetHandler message is sent. User details are read from AppUtils
 * and AppPreferences on each refreshUserInfo call.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

public class DrawerMenuHeaderListView extends ListView {

    /**
     * The constructor's context, used for inflating, resources, stored user data and starting
     * activities.
     */
    Context context;

    private AttributeSet attrs;

    // 背景图资源ID
    private int backgroundResId;

    // 头像上次显示的缓存
    private com.ys.android.hixiaoqu.util.ImageLoader userPhotoCache = new com.ys.android.hixiaoqu.util.ImageLoader();

    // 背景图
    private Bitmap background;

    // 背景图容器
    private View headerView;

    /**
     * Set once setupHeader has added the header; until then touches get plain ListView handling
     * and no header is removed before a rebuild.
     */
    private boolean headerAdded = false;

    /**
     * screenWidth comes from the display metrics in init; imageWidth and imageHeight are the
     * background size scaled to that width and are the base size for every pull.
     */
    private int screenWidth;
    float imageWidth;
    float imageHeight;

    private DisplayImageOptions displayOptions;

    private CircularImageView userPhoto;

    private TextView userName;
    private ImageView levelIcon;

    UserInfo userInfo;

    ImageView drawerBg;
    ImageView drawerBgBlur;

    /**
     * 上次下拉的offset
     */
    float pullOffset = 0;

    /**
     * 滚动被锁住
     */
    boolean locked = false;

    /**
     *  当前图片矩阵
     */
    Matrix currentMatrix = new Matrix();

    /**
     * 手指按下时的图片矩阵
     */
    Matrix downMatrix = new Matrix();

    /**
     * 上次保存的矩阵
     */
    Matrix savedMatrix = new Matrix();

    /**
     * 手的移动模式
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * Only expandMode lets ACTION_MOVE resize the images; it is entered on ACTION_DOWN and cleared
     * when a finger lifts.
     */
    private int touchMode = DEFAULT_FLAG;

    /**
     * 扩大
     */
    private final int expandMode = 1;

    /**
     * 手指按下时的点
     */
    private PointF downPoint = new PointF();

    /**
     * 手指按下时的y坐标
     */
    private float touchDownY;


    // 手指抬起后处理
    Handler handler = new HeaderResetHandler(this);

    public DrawerMenuHeaderListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DrawerMenuHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public DrawerMenuHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
    }

    /**
     * Decodes the resource, drops any header already added and builds a new one, so the pull scale
     * and user views start over from the new image.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundResId = backgroundRes;
        background = BitmapFactory
                .decodeResource(getResources(), backgroundResId);
        if (headerAdded) {
            removeHeaderView(headerView);
        }
        setupHeader();
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        if (headerAdded) {
            removeHeaderView(headerView);
        }
        setupHeader();
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerMenuHeaderListView);
        // Index 0 of the styleable array holds the background resource; 0 means none was given,
        // and then no header is built until a setter supplies an image.
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();

        if (background == null && backgroundResId != 0) {
            background = BitmapFactory.decodeResource(getResources(), backgroundResId);
            setupHeader();
        }
    }

    /**
     * 初始化
     */
    private void setupHeader() {
        // Requires background to be non-null, since its width and height set the scale; display
        // options and header views are created anew on every call.
        LayoutInflater inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_head)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

        headerView = inflater.inflate(R.layout.listview_drawer_header, null);
        drawerBg = (ImageView) headerView.findViewById(R.id.ivDrawerBg);
        drawerBgBlur = (ImageView) headerView.findViewById(R.id.ivDrawerBgBlur);
        userName = (TextView) headerView.findViewById(R.id.tvUserName);
        userPhoto = (CircularImageView) headerView.findViewById(R.id.ivUserPhoto);
        levelIcon = (ImageView) headerView.findViewById(R.id.ivLevelIcon);

        // 初始化用户信息
        refreshUserInfo();

        // 矩阵变化
        float widthScale = (float) screenWidth / background.getWidth();
        // Scales the image to fill the screen width from the top left corner: a 540 by 300
        // background on a 1080 pixel wide screen gives widthScale 2, so imageWidth 1080 and
        // imageHeight 600.
        currentMatrix.setScale(widthScale, widthScale, 0, 0);
        drawerBg.setImageBitmap(background);
        drawerBgBlur.setImageBitmap(background);
        // 设置背景图矩阵
        drawerBg.setImageMatrix(currentMatrix);
        drawerBgBlur.setImageMatrix(currentMatrix);

        savedMatrix.set(currentMatrix);
        imageHeight = widthScale * background.getHeight();
        imageWidth = widthScale * background.getWidth();
        // Both image views get the same layout params object, so they keep the same size and the
        // blurred copy stays aligned over the sharp one.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        drawerBg.setLayoutParams(rlp);
        drawerBgBlur.setLayoutParams(rlp);
        addHeaderView(headerView);
        headerAdded = true;

        userPhoto.setOnClickListener(new UserPhotoClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!headerAdded) {
            return super.onTouchEvent(ev);
        }
        // Masking strips the pointer index so a second finger lifting is seen as
        // ACTION_POINTER_UP.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // 手指压下屏幕
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                if (locked) {
                    return super.onTouchEvent(ev);
                }
                // The second call overwrites the first, so top is the blurred image's y in the
                // window; expand mode starts only when the header is not scrolled above the window
                // top.
                int[] locations = new int[2];
                drawerBg.getLocationInWindow(locations);
                drawerBgBlur.getLocationInWindow(locations);
                int top = locations[1];
                if (top >= 0) {
                    touchMode = expandMode;
                    downMatrix.set(drawerBg.getImageMatrix());
                    downMatrix.set(drawerBgBlur.getImageMatrix());
                    downPoint.set(ev.getX(), ev.getY());
                }
                break;
            // 手指在屏幕移动，改变位置导致滑动
            case MotionEvent.ACTION_MOVE:
                if (touchMode == expandMode) {
                    float slipOffsetX = ev.getX() - downPoint.x;
                    float slipOffsetY = ev.getY() - downPoint.y;
                    // 放大
                    float newImageHeight = imageHeight + slipOffsetY / 2;
                    // Height grows by half the drag, and moves past 1.5 times the base are
                    // ignored, leaving the last size: with imageHeight 600, a 200 pixel drag gives
                    // 700 and scale about 1.17, while any drag over 600 pixels is skipped.
                    if (newImageHeight > imageHeight * 1.5) {
                        break;
                    }
                    // Each move restarts from the matrix held at touch down, so scales do not
                    // compound across moves.
                    currentMatrix.set(downMatrix);// 初始化matrix
                    float scale = newImageHeight / imageHeight;
                    if (slipOffsetY > 0) {//手势向下滑动
                        pullOffset = slipOffsetY;
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                (int) (imageWidth * scale), (int) (imageHeight * scale));
                        drawerBg.setLayoutParams(rlp);
                        drawerBgBlur.setLayoutParams(rlp);

                        // Scaling about the top centre makes the image grow downward and equally
                        // to both sides.
                        currentMatrix.postScale(scale, scale, imageWidth / 2, 0);
                        drawerBg.setImageMatrix(currentMatrix);
                        drawerBgBlur.setImageMatrix(currentMatrix);


                        // Fades the blurred copy by drag distance from the down point: 250 pixels
                        // gives alphaDelt 0.5 and alpha 0.5, and 500 or more clamps it to 0,
                        // leaving only the sharp image visible.
                        float alphaDelt = (ev.getY() - touchDownY) / 500;
                        Log.d("hixiaoqu", "alphaDelt:" + alphaDelt);
                        float alpha = 1 - alphaDelt;
                        if (alpha > 1.0) {
                            alpha = 1.0F;
                        } else if (alpha < 0) {
                            alpha = 0;
                        }
                        Log.d("hixiaoqu", "alpha:" + alpha);

                        drawerBgBlur.setAlpha(alpha);
                    }
                }
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                // No break follows, so a lift also runs the ACTION_POINTER_UP reset of touchMode.
                handler.sendEmptyMessage(0);
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = DEFAULT_FLAG;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        userInfo = AppUtils.getUserInfo(context);
        // A user counts as signed in only with both a stored token and stored user info; in guest
        // mode a fixed guest label replaces the account name.
        if (AppUtils.hasUserToken(context) && userInfo != null) {
            if (AppPreferences.isGuestMode(context)) {
                userName.setText("游客");
            } else {
                userName.setText(AppUtils.getUserInfo(context).getUserName());
                levelIcon.setVisibility(View.INVISIBLE); // 隐藏等级图片
                ImageLoader.getInstance().displayImage(userInfo.getUserLevelIcon(), levelIcon, displayOptions);
            }
        } else {
            levelIcon.setVisibility(View.INVISIBLE);
            userName.setText(context.getResources().getString(R.string.click_to_login));
        }

        // 更新头像
        if (userPhotoCache.loadingBitmap == null) {
            if (AppUtils.hasUserToken(context) && userInfo != null && (isPhotoValid(userInfo))) {
                final String photoUrl = userInfo.getPhotoUrl();
                ImageLoader.getInstance().displayImage(photoUrl, userPhoto, displayOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_head, userPhoto, displayOptions);
            }
        } else {
            if (AppUtils.hasUserToken(context) && userInfo != null && (isPhotoValid(userInfo))) {
                userPhoto.setImageBitmap(userPhotoCache.loadingBitmap);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_head, userPhoto, displayOptions);
            }
        }
    }

    /**
     * Re-reads the stored token and user info, then requires the given user's photo URL to be
     * non-empty.
     */
    private boolean isPhotoValid(UserInfo userInfo) {
        return AppUtils.hasUserToken(context) && AppUtils.getUserInfo(context) != null
                && !StringUtils.isEmpty(userInfo.getPhotoUrl());
    }

    /**
     * 打开用户修改页面
     */
    final void openUserEdit() {
        // Without a token the login screen opens instead and the editor is not started.
        if (!AppUtils.hasUserToken(getActivityContext())) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivityContext(), EditUserActivity.class);
        intent.putExtra("isAfterRegister", false);
        context.startActivity(intent);
    }

    final void openLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivityContext(), LoginActivity.class);
        context.startActivity(intent);
    }

    private Context getActivityContext() {
        return context;
    }

}
