/*
 * A profile tab fragment that shows the signed-in user's name, avatar and level icon, plus badge
 * counts for favourites, browse history, messages, orders by status, coupons and unread chat. It
 * also wires each tile to the screen it opens. onCreateView binds the views, then redraws from
 * counts cached on the application singleton. It then starts background tasks whose callbacks
 * store fresh results and redraw the badges. Most navigation methods first check for a user token
 * and send the user to the login screen when none is present. Entering, clicking and pausing are
 * each recorded through UserLogManager under page id 3010.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.about.MoreDrawerActivity;
import com.ys.android.hixiaoqu.activity.favourite.FavouriteActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.activity.user.AddressListActivity;
import com.ys.android.hixiaoqu.activity.user.BuySellCenterActivity;
import com.ys.android.hixiaoqu.activity.user.ChatListActivity;
import com.ys.android.hixiaoqu.activity.user.CouponListActivity;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MessageCenterActivity;
import com.ys.android.hixiaoqu.activity.user.MyCommentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constant.OrderStatus;
import com.ys.android.hixiaoqu.common.config.AppConfig;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.request.user.UserInfoRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.UserStatisticTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class TabMimeFragement extends BaseFragement {
    /**
     * Cached copy of the stored user profile, reloaded by refreshUserInfo; updateUserView does
     * nothing while it is null.
     */
    UserInfo userInfo;
    private View rootView;
    private CircularImageView userPhotoView;
    private ImageView levelIconView;
    private View userHeadView;
    private TextView userNameView;
    private View favLayout;
    private View historyLayout;
    private TextView favNumView;
    private TextView historyNumView;
    private View orderDrawerLayout;
    private View couponDrawerLayout;
    private View scoreDrawerLayout;
    private View addressDrawerLayout;
    private View chatDrawerLayout;
    private View sellerCenterLayout;
    private TextView unPayNumView;
    private TextView sendOutNumView;
    private TextView receiveNumView;
    private TextView commentNumView;
    private TextView refundingNumView;
    private TextView couponHintView;
    private View toPayLayout;
    private View toSendOutLayout;
    private View toReceiveLayout;
    private View toCommentLayout;
    private View refundingLayout;
    private TextView messageNumView;
    private ImageView filterView;
    private ImageView messageIconView;
    private LayoutInflater inflater;
    private TextView chatMsgNumView;
    private TextView sellerCenterLabelView;

    /**
     * Shared Universal Image Loader options for the avatar and level icon, built in bindViews; any
     * failed load falls back to the default head drawable.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Holder whose static loadingBitmap, when set, is used as the avatar for users without a photo
     * URL.
     */
    private com.ys.android.hixiaoqu.util.ImageLoader defaultHeadHolder;

    /**
     * Last order-count list read from the application singleton by refreshOrderNums.
     */
    private List<OrderNumStatistic> orderNumStatistics;
    /**
     * Last user statistic read by refreshStatistic; refreshOrderNums reuses it for the comment and
     * coupon badges, so refreshStatistic must run first to keep those badges current.
     */
    private UserStatistic userStatistic;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.tab_mime_fragement,
                container, false);
        // Views are only bound and listeners only attached while the fragment is added; otherwise
        // every view field stays null, which refreshChatMsgCount guards against.
        if (isAdded()) {
            logUserAction("", "进入", 3010);
            bindViews(this.rootView);
            bindClickListeners();
        }
        return this.rootView;
    }

    /**
     * Every view field must be assigned before the three refresh calls at the end, because they
     * dereference these fields without null checks, except for couponHintView and chatMsgNumView.
     */
    private void bindViews(View rootView) {
        this.userPhotoView = (CircularImageView) rootView.findViewById(R.id.ivUserPhoto);
        this.levelIconView = (ImageView) rootView.findViewById(R.id.ivLevelIcon);
        this.userHeadView = rootView.findViewById(R.id.userHead);
        this.userNameView = (TextView) rootView.findViewById(R.id.tvUserName);
        this.messageNumView = (TextView) rootView.findViewById(R.id.messageNum);
        this.filterView = (ImageView) rootView.findViewById(R.id.ivFilter);
        this.messageIconView = (ImageView) rootView.findViewById(R.id.ivMessageIcon);

        this.favLayout = rootView.findViewById(R.id.myFav);
        this.historyLayout = rootView.findViewById(R.id.myHistory);
        this.favNumView = (TextView) rootView.findViewById(R.id.favNum);
        this.historyNumView = (TextView) rootView.findViewById(R.id.historyNum);

        this.orderDrawerLayout = rootView.findViewById(R.id.rlDrawerOrder);
        this.couponDrawerLayout = rootView.findViewById(R.id.rlDrawerCoupon);
        this.scoreDrawerLayout = rootView.findViewById(R.id.rlDrawerScore);
        this.addressDrawerLayout = rootView.findViewById(R.id.rlDrawerAddress);
        this.chatDrawerLayout = rootView.findViewById(R.id.rlDrawerChat);
        this.sellerCenterLayout = rootView.findViewById(R.id.rlDrawerSellerCenter);

        this.unPayNumView = (TextView) rootView.findViewById(R.id.tvUnPayNum);
        this.sendOutNumView = (TextView) rootView.findViewById(R.id.tvSendOutNum);
        this.receiveNumView = (TextView) rootView.findViewById(R.id.tvReceiveNum);
        this.commentNumView = (TextView) rootView.findViewById(R.id.tvCommentNum);
        this.refundingNumView = (TextView) rootView.findViewById(R.id.tvRefundingNum);
        this.couponHintView = (TextView) rootView.findViewById(R.id.tvCouponHint);
        this.toPayLayout = rootView.findViewById(R.id.llToPay);
        this.toSendOutLayout = rootView.findViewById(R.id.llToSendOut);
        this.toCommentLayout = rootView.findViewById(R.id.llToComment);
        this.refundingLayout = rootView.findViewById(R.id.llRefunding);
        this.toReceiveLayout = rootView.findViewById(R.id.llToReceive);

        this.chatMsgNumView = (TextView) rootView.findViewById(R.id.tvChatMsgNum);
        this.sellerCenterLabelView = (TextView) rootView.findViewById(R.id.tvSellerCenterLabel);

        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving the memory
        // used by decoded avatars; disk caching avoids refetching them on each redraw.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(
                R.drawable.default_head).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        defaultHeadHolder = new com.ys.android.hixiaoqu.util.ImageLoader();

        // Cached counts are drawn first so the badges show at once. refreshUserInfo then starts
        // the network loads that overwrite them.
        refreshStatistic();
        refreshOrderNums();
        refreshUserInfo();
    }

    /**
     * Public entry point for redrawing the header. It rereads the stored profile and restarts the
     * statistic and chat-count refreshes. The isAdded guard keeps getActivity from being used
     * while the fragment is detached.
     */
    public void refreshUserInfo() {
        if (isAdded()) {
            userInfo = AppUtils.getUserInfo(getActivity());
            updateUserView();
            refreshAll();
            // The same tile reads as the seller center for sellers and as the open-a-shop prompt
            // for everyone else.
            if(AppUtils.isSeller(getActivity())){
                sellerCenterLabelView.setText("卖家中心");
            }else{
                sellerCenterLabelView.setText("我要开店");
            }
        }
    }

    /**
     * Decides the header text and images from three inputs: the cached profile, whether a user
     * token exists, and guest mode.
     */
    private void updateUserView() {
        if (userInfo != null) {
            // Token in guest mode shows the guest label with no level icon. Token otherwise shows
            // the real name, plus the level icon when one is set. No token shows the
            // login/register prompt.
            if (AppUtils.hasUserToken(getActivity()) && userInfo != null) {
                if (AppPreferences.isGuestMode(getActivity())) {
                    userNameView.setText("游客");
                    levelIconView.setVisibility(View.INVISIBLE);
                } else {
                    userNameView.setText(userInfo.getUserName());
                    if (StringUtils.isEmpty(userInfo.getUserLevelIcon())) {
                        levelIconView.setVisibility(View.INVISIBLE);
                    } else {
                        ImageLoader.getInstance().displayImage(userInfo.getUserLevelIcon(), levelIconView,
                                this.displayOptions);
                        levelIconView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                levelIconView.setVisibility(View.INVISIBLE);
                userNameView.setText("登录/注册");
            }
            if (AppPreferences.isGuestMode(getActivity())) {
                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.drawable.default_head,
                        userPhotoView, this.displayOptions);
            } else if (!StringUtils.isEmpty(userInfo.getPhotoUrl())) {
                ImageLoader.getInstance().displayImage(
                        userInfo.getPhotoUrl(), userPhotoView,
                        this.displayOptions);
            } else {
                if (com.ys.android.hixiaoqu.util.ImageLoader.loadingBitmap != null) {
                    userPhotoView.setImageBitmap(defaultHeadHolder.loadingBitmap);
                } else {
                    ImageLoader
                            .getInstance()
                            .displayImage("drawable://" + R.drawable.default_head,
                                    userPhotoView, this.displayOptions);
                }
            }
            // Order counts are requested only after a profile is known; loadOrderStatistic also
            // needs a token.
            loadOrderStatistic();
        }
    }

    /**
     * Without a user token no request is made, and the order badges keep whatever counts are
     * already cached.
     */
    private void loadOrderStatistic() {
        if (AppUtils.hasUserToken(getActivity())) {
            OrderStatisticTask loadTask = new OrderStatisticTask(
                    getActivity(), new UserOrderStatisticTaskListener());
            DeleteOrderParam param = new DeleteOrderParam();
            param.setErrorMessage("Both");
            loadTask.execute(param);
        }
    }

    //LOAD ORDER STATISTIC
    private class UserOrderStatisticTaskListener implements ListCallback<OrderNumStatistic> {
        /**
         * The result list is not read here. refreshOrderNums redraws from the counts held by the
         * application singleton.
         */
        @Override
        public void onSuccess(List<OrderNumStatistic> result) {
            refreshOrderNums();
        }

        @Override
        public void onFailure(Integer errorCode) {
        }
    }

    /**
     * Redraws the favourite count, history count and message badge from the application's cached
     * statistic. All three are left untouched when no statistic has been cached yet.
     */
    final void refreshStatistic() {
        userStatistic = HiXiaoQuApplication.getInstance().getUserStatistic();
        if (userStatistic != null) {
            if (userStatistic.getFavCount() != null)
                favNumView.setText(userStatistic.getFavCount().toString());

            // The history count comes from the local database row count, not from the server
            // statistic, so it is correct even offline.
            ViewShopitemHistoryDao dao = new ViewShopitemHistoryDao(getActivity());
            historyNumView.setText("" + dao.countRows());
            // The message badge is hidden both when the unread count is missing and when it is
            // zero.
            if (userStatistic.getUnReadMsgCount() != null && userStatistic.getUnReadMsgCount() > 0) {
                messageNumView.setText("" + userStatistic.getUnReadMsgCount());
                messageNumView.setVisibility(View.VISIBLE);
            } else {
                messageNumView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts the server statistic reload and immediately redraws the local chat badge, which needs
     * no network call.
     */
    private void refreshAll() {
        loadUserInfo();
        refreshChatMsgCount();
    }

    /**
     * Runs without a token check, unlike loadOrderStatistic; the task receives only the request's
     * type string.
     */
    private void loadUserInfo() {
        UserStatisticTask loadTask = new UserStatisticTask(getActivity(),
                new UserInfoTaskListener());
        UserInfoRequest request = new UserInfoRequest();
        request.setType("Both");
        loadTask.execute(request.getType());
    }

    // LOAD USER INFO
    private class UserInfoTaskListener implements ResultCallback<UserStatistic> {
        @Override
        public void onSuccess(UserStatistic result) {
            // The result is stored on the application first, because refreshStatistic reads it
            // back from there. refreshStatistic then runs before refreshOrderNums so the
            // userStatistic field is fresh for the comment and coupon badges.
            HiXiaoQuApplication.getInstance().setUserStatistic(result);
            refreshStatistic();
            refreshOrderNums();
        }

        @Override
        public void onFailure(Integer errorCode, OperateResult result) {
        }
    }

    /**
     * Nothing is drawn when no order counts are cached, which also leaves the comment and coupon
     * badges unchanged. Each badge is hidden when its count is zero.
     */
    final void refreshOrderNums() {
        orderNumStatistics = HiXiaoQuApplication.getInstance().getOrderNumStatistics();
        if (orderNumStatistics != null) {
            int refundingCount = 0;
            // Statuses are matched by comparing each entry's status string with the OrderStatus
            // constant's toString(). Entries whose status matches none of the checks are ignored.
            for (OrderNumStatistic numstatistic : orderNumStatistics) {
                if (OrderStatus.UN_PAY.toString().equals(
                        numstatistic.getOrderStatus())) {
                    if (numstatistic.getCount() == 0) {
                        this.unPayNumView.setVisibility(View.INVISIBLE);
                    } else {
                        this.unPayNumView.setVisibility(View.VISIBLE);
                        this.unPayNumView.setText(numstatistic.getCount()
                                .toString());
                    }
                } else if (OrderStatus.TO_SEND_OUT.toString().equals(
                        numstatistic.getOrderStatus())) {
                    if (numstatistic.getCount() == 0) {
                        this.sendOutNumView.setVisibility(View.INVISIBLE);
                    } else {
                        this.sendOutNumView.setVisibility(View.VISIBLE);
                        this.sendOutNumView.setText(numstatistic.getCount()
                                .toString());
                    }

                } else if (OrderStatus.TO_RECEIVE.toString().equals(
                        numstatistic.getOrderStatus())) {
                    if (numstatistic.getCount() == 0) {
                        this.receiveNumView.setVisibility(View.INVISIBLE);
                    } else {
                        this.receiveNumView.setVisibility(View.VISIBLE);
                        this.receiveNumView.setText(numstatistic.getCount()
                                .toString());
                    }
                } else if (isRefundingStatus(numstatistic.getOrderStatus())) {
                    // The three refund statuses share one badge, so their counts are summed. For
                    // example, entries of 2 for refund applying and 1 for refund returning give a
                    // badge of "3".
                    refundingCount += numstatistic.getCount();
                }
            }
            if (refundingCount == 0) {
                this.refundingNumView.setVisibility(View.INVISIBLE);
            } else {
                this.refundingNumView.setVisibility(View.VISIBLE);
                this.refundingNumView.setText("" + refundingCount);
            }
            // The comment badge uses the to-evaluate count from the user statistic, not an
            // order-status entry.
            if (userStatistic != null) {
                if (userStatistic.getToEvaluateCount() == 0) {
                    this.commentNumView.setVisibility(View.INVISIBLE);
                } else {
                    this.commentNumView.setVisibility(View.VISIBLE);
                    this.commentNumView.setText(""
                            + userStatistic.getToEvaluateCount());
                }
            }
            // The coupon hint shows the formatted remaining-coupon text only when the count is
            // positive, and is hidden otherwise or when no statistic is cached.
            if (couponHintView != null) {
                if (userStatistic != null && userStatistic.getCouponCount() > 0) {
                    couponHintView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.coupon_left, userStatistic.getCouponCount()));
                    couponHintView.setVisibility(View.VISIBLE);
                } else {
                    couponHintView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * True for any of the three refund stages, so refreshOrderNums can sum them into a single
     * count.
     */
    private boolean isRefundingStatus(String status) {
        return OrderStatus.REFUND_APPLYING.toString().equals(status)
                || OrderStatus.REFUND_PROCESSING.toString().equals(status)
                || OrderStatus.REFUND_RETURNING.toString().equals(status);
    }

    /**
     * Maps each tile to its action. The payment, shipping, receiving and refund tiles open the
     * buyer order list pre-filtered by a view id, while the comment tile opens the user's comments
     * instead.
     */
    private void bindClickListeners() {
        userPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditUser();
            }
        });
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreSettings();
            }
        });
        messageIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageCenter();
            }
        });
        favLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFavourites();
            }
        });
        historyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopHistory();
            }
        });
        toPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrdersByType(R.id.unPay);
            }
        });
        // The to-receive tile filters by the already-sent-out id, and the to-send-out tile further
        // down filters by the already-paid id.
        toReceiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrdersByType(R.id.alreadySendOut);
            }
        });
        toCommentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyComments();
            }
        });
        refundingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrdersByType(R.id.refunding);
            }
        });
        toSendOutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrdersByType(R.id.alreadyPay);
            }
        });
        orderDrawerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrders();
            }
        });
        couponDrawerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCoupons();
            }
        });
        scoreDrawerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openScore();
            }
        });
        addressDrawerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressList();
            }
        });
        chatDrawerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
        sellerCenterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSellerCenter();
            }
        });
    }

    /**
     * Passes the single filter id in a one-element int array along with flags that the buyer order
     * screen reads. Unlike openOrders, it opens without a token check.
     */
    private void openOrdersByType(Integer orderTypeId) {
        Intent intent = new Intent();
        intent.putExtra("has_data_to_filter", true);
        intent.putExtra("by_type_filter", new int[]{orderTypeId});
        intent.putExtra("show_order_without_filter", true);
        intent.setClass(getActivity(), OrdersOfBuyerActivity.class);
        startActivity(intent);
    }

    /**
     * Like the other guarded openers, it redirects to login when no user token exists and
     * otherwise starts the target screen.
     */
    final void openMyComments() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyCommentActivity.class);
            startActivity(intent);
        }
    }

    final void openOrders() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), OrdersOfBuyerActivity.class);
            startActivity(intent);
        }
    }

    final void openCoupons() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CouponListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the score page in the shared web view with the action bar shown and no token check;
     * the URL carries the user id from buildScoreUrl.
     */
    final void openScore() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommonWebviewActivity.class);
        intent.putExtra("mvTitle", ResourceUtils.getText(getActivity(), R.string.my_score));
        intent.putExtra("mvUrl", buildScoreUrl());
        intent.putExtra("isHideActionBar", false);
        startActivity(intent);
    }

    /**
     * Appends the current user id to the configured score URL as the "userId" parameter.
     */
    private String buildScoreUrl() {
        return StringUtils.appendParam(AppConfig.SCORE_URL,
                "userId",
                AppUtils.getUserId(getActivity()));
    }

    final void openAddressList() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AddressListActivity.class);
            startActivity(intent);
        }
    }

    private void openChatList() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ChatListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Logged-in users get a confirmation dialog, and the call is placed only when they confirm.
     */
    final void callCustomerService() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            DialogCallback dialogOnClickListener = new DialogCallback() {
                @Override
                public void onConfirm() {
                    dialPhone("4000123456");
                }
            };
            DialogUtil.showEffectDialog(getActivity(), "联系客服",
                    "确定拨打服务热线：4000123456？", true, dialogOnClickListener,
                    null);
        }
    }

    /**
     * Builds a call URI from the tel prefix string resource followed by the number. ACTION_CALL
     * dials without the dialer step and needs the CALL_PHONE permission.
     */
    final void dialPhone(String phoneNO) {
        startActivity(new Intent(
                Intent.ACTION_CALL,
                Uri.parse(ResourceUtils.getText(getActivity(),
                        R.string.str_tel) + phoneNO)));
    }

    final void openSellerCenter() {
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            // isBuyer false makes the shared buy/sell center open in its seller role.
            intent.putExtra("isBuyer", false);
            intent.setClass(getActivity(), BuySellCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The click is logged before the token check, so it is recorded even when the user is sent to
     * login.
     */
    final void openEditUser() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "我的资料", "0");
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), EditUserActivity.class);
            intent.putExtra("isAfterRegister", false);
            startActivity(intent);
        }
    }

    /**
     * Opens the settings screen with no login check. Unlike the other click logs, the community id
     * is also passed as the log's object id.
     */
    final void openMoreSettings() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "更多设置", AppPreferences.getUserLocation(getActivity()).getCommunityId());
        Intent intent = new Intent();
        intent.setClass(getActivity(), MoreDrawerActivity.class);
        startActivity(intent);
    }

    final void openMessageCenter() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "查看我的消息", "0");
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MessageCenterActivity.class);
            startActivity(intent);
        }
    }

    final void openFavourites() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "查看“想吃”列表", "0");
        if (!AppUtils.hasUserToken(getActivity())) {
            openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FavouriteActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Browse history is read locally, so it opens without a login check.
     */
    final void openShopHistory() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "查看浏览历史", "0");
        Intent intent = new Intent();
        intent.setClass(getActivity(), ViewShopHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Every guarded opener falls back to this method, so each redirect to login is also logged as
     * its own click.
     */
    final void openLogin() {
        logClickAction(AppPreferences.getUserLocation(getActivity()).getCommunityId(),
                "打开登录页面", "0");
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Records a click under page 3010 with the community id and a label. The kind code here
     * differs from the entry and pause log calls.
     */
    private void logClickAction(String tid, String tn, String objectId) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(tid);
        userLogAct.setTn(tn);
        UserLogManager.getInstance(getActivity()).addOperateLog(objectId,
                3010, 2, userLogAct);
    }

    /**
     * Guarded by isAdded because UserLogManager needs the activity as its context.
     */
    private void logUserAction(String tid, String tn, int pageId) {
        if (isAdded()) {
            UserLogAct userLogAct = new UserLogAct();
            userLogAct.setTid(tid);
            userLogAct.setTn(tn);
            UserLogManager.getInstance(getActivity()).addOperateLog(tid,
                    pageId, 4, userLogAct);
        }
    }

    /**
     * Logs leaving the page under the same page id as the entry and click logs, with no action
     * details.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isAdded()) {
            UserLogManager.getInstance(getActivity()).addOperateLog("0", 3010,
                    1, null);
        }
    }

    /**
     * The chat badge is refreshed on every resume so messages that arrived while another screen
     * was in front are counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshChatMsgCount();
    }

    /**
     * Reads the chat SDK's total unread count and shows it only when positive. The null check
     * skips the update when the views were never bound.
     */
    private void refreshChatMsgCount(){
        if (chatMsgNumView != null) {
            if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
                chatMsgNumView.setText(""
                        + EMChatManager.getInstance().getUnreadMsgsCount());
                chatMsgNumView.setVisibility(View.VISIBLE);
            } else {
                chatMsgNumView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
