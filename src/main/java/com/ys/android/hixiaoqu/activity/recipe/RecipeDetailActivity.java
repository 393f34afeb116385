package com.ys.android.hixiaoqu.activity.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.order.ActionOption;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.db.ViewRecipeHistoryDao;
import com.ys.android.hixiaoqu.fragement.webview.CommonWebViewFragement;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.impl.RemoveRecipeFavoriteTask;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.task.impl.AddRecipeFavoriteTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

/**
 * Detail screen for one recipe: a web view of the detail page plus favorite, like and share
 * buttons. All recipe fields come from the launching intent's extras; a missing extra leaves its
 * field null.
 */
public class RecipeDetailActivity extends BaseFragmentActivity {

    public static final String EXTRA_NAME = "recipe_name";
    public static final String EXTRA_INGREDIENTS = "recipe_ingredients";
    public static final String EXTRA_COVER_URL = "recipe_cover_url";
    public static final String EXTRA_ICON_URL = "recipe_icon_url";
    public static final String EXTRA_DETAIL_URL = "recipe_detail_url";
    public static final String EXTRA_ID = "recipe_id";
    public static final String EXTRA_VIEW_NUM = "recipe_view_num";
    public static final String EXTRA_PRAISE_NUM = "recipe_praise_num";

    /** favorite button layout */
    private View favButton;
    /** like button */
    private View likeButton;
    /** share button */
    private View shareButton;

    /** favorited icon */
    private ImageView favIconView;
    /** not favorited icon */
    private ImageView notFavIconView;
    /** like icon */
    private ImageView likeIconView;
    /** not liked icon */
    private ImageView notLikeIconView;

    /** favorite text */
    private TextView favText;
    /** like text */
    private TextView likeText;

    private Intent intent;

    /** favorite status */
    boolean favorited;
    /** like status */
    boolean liked;

    /** flag for favorite action loading */
    boolean favPending;
    /** flag for like action pending */
    boolean likePending;

    /** id for favorite record for this recipe */
    String favId;

    String recipeName;
    private String recipeId;
    String detailUrl;
    String coverUrl;
    private String iconUrl;
    private String ingredients;

    /** share service */
    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first. The title, detail fragment, status queries and history entry all read
        // the fields set here.
        readIntentExtras();
        setupActionBar(intent.getStringExtra(EXTRA_NAME), true, false);
        setContentView(R.layout.activity_recipe_detail);
        // Added after setContentView, because the transaction targets a container inside that
        // layout.
        showDetailFragment();
        // Views are bound before loadStatus, since the logged-out branches update the icons and
        // texts at once.
        bindViews();
        bindListeners();
        loadStatus();
        // Every opening records the recipe in the view history that RecipeHomeActivity lists on
        // resume.
        saveHistory();
    }

    /**
     * Builds the history entry from the intent fields only.
     */
    private void saveHistory() {
        RecipeItem item = new RecipeItem();
        item.setPageUrl(detailUrl);
        item.setCoverUrl(coverUrl);
        item.setIconUrl(iconUrl);
        item.setName(recipeName);
        item.setId(recipeId);
        item.setIngredients(ingredients);
        new ViewRecipeHistoryDao(getSelf()).save(item);
    }

    /**
     * bind view components
     */
    private void bindViews() {
        favButton = findViewById(R.id.recipe_fav);
        likeButton = findViewById(R.id.recipe_like);
        shareButton = findViewById(R.id.recipe_share);

        favIconView = (ImageView) findViewById(R.id.image_isfav);
        notFavIconView = (ImageView) findViewById(R.id.image_isnotfav);
        likeIconView = (ImageView) findViewById(R.id.image_islike);
        notLikeIconView = (ImageView) findViewById(R.id.image_isnotlike);

        favText = (TextView) findViewById(R.id.text_fav);
        likeText = (TextView) findViewById(R.id.text_like);
    }

    /**
     * initialize listener to every clickable button <br>
     */
    private void bindListeners() {
        favButton.setOnClickListener(new FavoriteClickListener(this));
        likeButton.setOnClickListener(new LikeClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * load collect and like status <br>
     */
    private void loadStatus() {
        queryFavorite();
        queryLike();
    }

    /**
     * read parameters from intent <br>
     * extract recipe uid and view url address <br>
     */
    private void readIntentExtras() {
        intent = getIntent();
        recipeName = intent.getStringExtra(EXTRA_NAME);
        recipeId = intent.getStringExtra(EXTRA_ID);
        detailUrl = intent.getStringExtra(EXTRA_DETAIL_URL);
        iconUrl = intent.getStringExtra(EXTRA_ICON_URL);
        coverUrl = intent.getStringExtra(EXTRA_COVER_URL);
        ingredients = intent.getStringExtra(EXTRA_INGREDIENTS);
    }

    /**
     * show detail fragment <br>
     */
    private void showDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CommonWebViewFragement();
        Bundle bundle = new Bundle();
        // The detail page address is handed to the fragment under the "url" argument key.
        bundle.putString("url", intent.getStringExtra(EXTRA_DETAIL_URL));
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragement_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * query whether this recipe is in favorite list <br>
     */
    private void queryFavorite() {
        // A logged-out user sees "not favorited" at once, with no request, and favPending stays
        // false.
        if (AppUtils.hasUserToken(getSelf())) {
            // check whether this recipe is in favorite list already
            CheckFavouriteTask task = new CheckFavouriteTask(getSelf(),
                    new FavoriteQueryCallback(this));
            // The query carries the user id, the fixed "Cookbook" tag as favType, and the recipe
            // id as favObjId.
            FavouriteRequest order = new FavouriteRequest();
            order.setUserId(AppPreferences.getUserId(getSelf()));
            order.setFavType("Cookbook");
            order.setFavObjId(recipeId);
            task.execute(order);
            // While set, FavoriteClickListener refuses clicks. FavoriteQueryCallback clears it on
            // both success and failure.
            favPending = true;
        } else {
            updateFavView(false);
        }
    }

    /**
     * update favorite icon and text according to favorite status
     * 
     * @param isFavorite favorite flag
     */
    void updateFavView(boolean isFavorite) {
        // favorited must track the icons, because FavoriteClickListener reads it to pick the next
        // action.
        favorited = isFavorite;
        // Exactly one of the two icons is visible after each call.
        if (isFavorite) {
            favText.setText("\u5df2\u6536\u85cf");
            favIconView.setVisibility(View.VISIBLE);
            notFavIconView.setVisibility(View.GONE);
        } else {
            favText.setText("\u6536\u85cf");
            favIconView.setVisibility(View.GONE);
            notFavIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * switch recipe favorite status
     * 
     * @param isFavorite expected collection state to switch to
     */
    void toggleFavorite(boolean isFavorite) {
        // Without a token the user is sent to login. No request is made and favPending is left
        // unchanged.
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
        } else {
            FavoriteTask ft = new FavoriteTask(getSelf(), new FavoriteToggleCallback(this,
                    isFavorite));
            FavouriteRequest order = new FavouriteRequest();
            // paid carries the requested direction: true adds the favorite, false removes it.
            order.setPaid(isFavorite);
            order.setFavType("Cookbook");
            order.setUserId(AppPreferences.getUserId(getSelf()));
            // Adding sends the recipe id and name. Removing sends only favId, the record id kept
            // by FavoriteQueryCallback or FavoriteToggleCallback.
            if (isFavorite) {
                order.setFavObjId(recipeId);
                order.setName(recipeName);
            } else {
                order.setFavId(favId);
            }
            // Set before execute, so a second tap while the request runs only shows the busy
            // toast.
            favPending = true;
            ft.execute(order);
        }
    }

    /**
     * query to determine whether current recipe has liked already
     */
    private void queryLike() {
        // As with favorites, a logged-out user sees "not liked" with no request.
        if (AppUtils.hasUserToken(getSelf())) {
            RemoveRecipeFavoriteTask task = new RemoveRecipeFavoriteTask(getSelf(), new LikeQueryCallback(this));
            ActionOption data = new ActionOption();
            // hint carries the user id and label the recipe id.
            data.setHint(AppPreferences.getUserId(getSelf()));
            data.setLabel(recipeId);
            likePending = true;
            task.execute(data);
        } else {
            updateLikeView(false);
        }
    }

    /**
     * switch like action <br>
     * 
     * @param toLike expected like state to switch to <br>
     *            {@code true} make the like state <br>
     *            {@code false} make the not like state <br>
     */
    void toggleLike(boolean toLike) {
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
        } else {
            AddRecipeFavoriteTask couponTask = new AddRecipeFavoriteTask(getSelf(), new LikeToggleCallback(this,
                    toLike));
            ActionOption data = new ActionOption();
            data.setLabel(recipeId);
            data.setHint(AppPreferences.getUserId(getSelf()));
            // tip selects the action: "Give" to like, "Cancel" to unlike.
            if (toLike) {
                data.setTip("Give");
            } else {
                data.setTip("Cancel");
            }
            // While set, LikeClickListener refuses clicks.
            likePending = true;
            couponTask.execute(data);
        }
    }

    /**
     * update like icon and text as the liked status<br>
     * 
     * @param liked whether to make liked state or not
     */
    void updateLikeView(boolean liked) {
        // LikeClickListener reads this flag to choose between like and unlike.
        this.liked = liked;
        if (liked) {
            likeText.setText("\u5df2\u8d5e");
            likeIconView.setVisibility(View.VISIBLE);
            notLikeIconView.setVisibility(View.GONE);
        } else {
            likeText.setText("\u8bf7\u70b9\u8d5e");
            likeIconView.setVisibility(View.GONE);
            notLikeIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * goto login
     */
    private void gotoLogin() {
        // Login opens on top of this screen. Status is queried only in onCreate, so it is not
        // refreshed when the user returns.
        Intent intent = new Intent();
        intent.setClass(getSelf(), LoginActivity.class);
        startActivity(intent);
    }

    final Activity getSelf() {
        return this;
    }

    /**
     * pass the activity result on to the share service's SSO handler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single sign-on for sharing returns through onActivityResult. Only request codes that
        // have a handler are passed on; the rest are ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
