/*
 * Shows a portrait side panel pinned to the left edge, 85% of the screen wide, with up to six tabs
 * that each swap one fragment into a shared container. A tab click first restyles the tab buttons
 * through updateTabs and then replaces the content through showFragment, which records the index
 * in selectedTab. Both methods use the same index scheme: 0 account, 1 forum, 2 gift, 3 customer,
 * 4 real name, 5 game center. Extra pages such as phone binding are added over the current tab on
 * the back stack, so onBackPressed pops them before any per-tab handling. On start the activity
 * also requests forum and real-name status, and the reply in onSuccess toggles two red-dot
 * markers.
 */
package com.ralvinex.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.fragment.AccountFragment;
import com.ralvinex.fragment.BindPhoneFragment;
import com.ralvinex.fragment.CustomerFragment;
import com.ralvinex.fragment.ForumFragment;
import com.ralvinex.fragment.GameCenterFragment;
import com.ralvinex.fragment.GiftFragment;
import com.ralvinex.fragment.RealNameFragment;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.xy.xypay.utils.XYPaySDK;

/**
 * Acts as the click listener for all six tab layouts and as the callback for the status request
 * made in onCreate, so both kinds of event arrive in this one object.
 */
public class UserCenterActivity extends BaseFragmentActivity implements
        View.OnClickListener, ResponseCallback {

    // 账户中心
    private ImageView accountImg;
    private TextView accountTv;
    private LinearLayout accountLayout;

    // 游戏论坛
    private ImageView forumImg;
    private TextView forumTv;
    private LinearLayout forumLayout;
    /**
     * Looked up by id in onCreate, and every use checks it for null, so a layout without this view
     * still works and simply shows no marker.
     */
    private View forumRedPoint;

    // 优惠活动
    private ImageView giftImg;
    private TextView giftTv;
    private LinearLayout giftLayout;

    // 客服中心
    private ImageView kefuImg;
    private TextView kefuTv;
    private LinearLayout kefuLayout;

    // 玩家实名
    private ImageView shimingImg;
    private TextView shimingTv;
    private LinearLayout shimingLayout;
    /**
     * Shown or hidden by onSuccess and hidden again by hideRedPoints; it is null-checked at every
     * use, like forumRedPoint.
     */
    private View realNameRedPoint;

    // 游戏中心
    private ImageView gameImg;
    private TextView gameTv;
    private LinearLayout gameLayout;

    /**
     * Index of the tab whose fragment was last put in the container. showFragment writes it,
     * onCreate first seeds it from the intent, and onBackPressed reads it to decide between
     * finishing and stepping back in the forum.
     */
    private int selectedTab;

    /**
     * Each of these six fields holds only the most recent instance that showFragment created for
     * its tab, or null if that tab was never opened. hideRedPoints and onBackPressed rely on these
     * references, and for tabs 0 and 1 they can point at fragments that have since been replaced.
     */
    private AccountFragment accountFragment;
    private ForumFragment forumFragment;
    private GiftFragment giftFragment;
    private CustomerFragment customerFragment;
    private RealNameFragment realNameFragment;
    private GameCenterFragment gameCenterFragment;

    /**
     * Builds a brand-new fragment for the given tab on every call, even when that tab is already
     * showing. It uses replace without a back stack entry, so pressing Back never returns to the
     * previous tab.
     */
    private void showFragment(int index) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every tab fragment goes into this one container, which showBindPhoneFragment also uses,
        // so a replace here also removes any page stacked in that container.
        int layout = ResourceUtils.getResourceId(this, "id",
                "xy_user_center_main_layout");
        switch (index) {

            case 0:
                accountFragment = new AccountFragment();
                ft.replace(layout, accountFragment);
                break;

            case 1:
                forumFragment = new ForumFragment();
                ft.replace(layout, forumFragment);
                // Opening the forum tab counts as having seen the forum notice, so its marker is
                // hidden even if onSuccess had just shown it.
                if (forumRedPoint != null) {
                    forumRedPoint.setVisibility(View.INVISIBLE);
                }
                break;

            case 2:
                giftFragment = new GiftFragment();
                ft.replace(layout, giftFragment);
                break;

            case 3:
                customerFragment = new CustomerFragment();
                ft.replace(layout, customerFragment);
                break;

            case 4:
                realNameFragment = new RealNameFragment();
                ft.replace(layout, realNameFragment);
                break;

            case 5:
                gameCenterFragment = new GameCenterFragment();
                ft.replace(layout, gameCenterFragment);
                break;

            // An index outside 0 to 5 commits an empty transaction but is still stored in
            // selectedTab. In that case the previous content stays visible while Back takes the
            // finish path.
            default:
                break;
        }
        // commit only schedules the transaction, so the new fragment is attached after this method
        // returns, not before selectedTab is updated.
        ft.commit();
        selectedTab = index;
    }

    /**
     * Sets the chosen tab's icon to its pressed drawable with yellow text and every other tab to
     * its normal drawable with gray text. Each case sets all six icons and labels explicitly, so
     * the earlier state never matters. An index outside 0 to 5 leaves every tab unchanged. Callers
     * pair this method with showFragment and pass the same index, so the highlight and the content
     * stay in step.
     */
    private void updateTabs(int index) {
        switch (index) {
            // Tab 0 is the account tab, which is highlighted while the other five are reset.
            case 0:
                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_pressed")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_normal")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_normal")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_normal")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_normal")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_normal")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                break;

            // Tab 1 is the forum tab.
            case 1:

                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_normal")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_pressed")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_normal")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_normal")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_normal")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_normal")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                break;

            // Tab 2 is the gift tab, the one that onCreate hides when the welfare preference
            // returns 1.
            case 2:

                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_normal")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_normal")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_pressed")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_normal")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_normal")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_normal")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                break;

            // Tab 3 is the customer service tab.
            case 3:

                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_normal")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_normal")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_normal")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_pressed")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_normal")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_normal")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                break;

            // Tab 4 is the real-name tab.
            case 4:

                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_normal")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_normal")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_normal")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_normal")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_pressed")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_normal")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                break;

            // Tab 5 is the game center tab.
            case 5:

                accountImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_account_butn_normal")));
                accountTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                forumImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_forum_butn_normal")));
                forumTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                giftImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_action_butn_normal")));
                giftTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                kefuImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_kefu_butn_normal")));
                kefuTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                shimingImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_shiming_butn_normal")));
                shimingTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "gray")));

                gameImg.setImageDrawable(getResources().getDrawable(
                        ResourceUtils.getResourceId(this, "drawable",
                                "com_xy_xylogin_game_butn_pressed")));
                gameTv.setTextColor(getResources().getColor(
                        ResourceUtils.getResourceId(this, "color", "yellow")));

                break;
            default:
                break;
        }
    }

    /**
     * Public, so that other screens can clear the real-name notice. The marker in this activity is
     * hidden, and the account fragment's own marker is hidden too, but only if showFragment(0) has
     * created an account fragment at some point.
     */
    public final void hideRedPoints() {
        if (realNameRedPoint != null) {
            realNameRedPoint.setVisibility(View.INVISIBLE);
        }
        if (accountFragment != null) {
            accountFragment.hideRealNameRedPoint();
        }
    }

    /**
     * 显示绑定手机页面
     *
     * @param pwd
     */
    public final void showBindPhoneFragment(String pwd) {
        // Puts the phone-binding page on top of the current tab rather than in place of it,
        // passing the given password to the fragment under the key "pwd".
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int layout = ResourceUtils.getResourceId(this, "id",
                "xy_user_center_main_layout");
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("pwd", pwd);
        // Passes false under "isHideTitleView" to the fragment.
        bundle.putBoolean("isHideTitleView", false);
        bindPhoneFragment.setArguments(bundle);
        // add keeps the tab fragment underneath, so popping this page reveals the same tab with
        // its state intact.
        ft.add(layout, bindPhoneFragment);
        // The back stack entry is what makes popBackStackImmediate in onBackPressed return true
        // and remove this page before any tab logic runs.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // A page added over a tab (bind phone, change password and the like) is taken off first.
        // Otherwise tab 1 lets the forum fragment step back in its web view, and every other tab
        // closes the activity.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        // selectedTab is read only when nothing was popped, so it decides what happens once no
        // added page is left.
        switch (selectedTab) {
            case 0:
                finish();
                break;

            case 1:
                // The forum tab never finishes the activity here; it only asks the forum fragment
                // to step back.
                if (forumFragment != null) {
                    forumFragment.backWebview();
                }
                break;

            case 2:
                finish();
                break;

            default:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Each branch resolves the id by name through ResourceUtils at click time and compares it
        // with the clicked view. A view that matches none of the six names is ignored.
        if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_account_layout")) {
            // * 账户按钮
            updateTabs(0);
            // updateTabs runs before showFragment, so the highlight changes at once while the
            // fragment swap is still pending on the commit.
            showFragment(0);
        } else if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_forum_layout")) {
            // * 游戏论坛
            updateTabs(1);
            showFragment(1);
        } else if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_gift_layout")) {
            // * 礼包按钮
            updateTabs(2);
            showFragment(2);
        } else if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_kefu_layout")) {
            // * 客服中心
            updateTabs(3);
            showFragment(3);
        } else if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_shiming_layout")) {
            // * 玩家实名
            updateTabs(4);
            showFragment(4);
        } else if (v.getId() == ResourceUtils.getResourceId(this, "id",
                "user_center_game_layout")) {
            // * 游戏中心
            updateTabs(5);
            showFragment(5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below follow a fixed order: the content view must be set before any
        // findViewById call, and every field must be assigned before the first showFragment and
        // updateTabs at the end.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏

        setContentView(ResourceUtils.getResourceId(this, "layout",
                "xy_activity_user_center"));
        // Worked example: a display 1080 px wide gives a width of 1080 × 0.85 = 918 px after the
        // int cast. With MATCH_PARENT height and LEFT gravity, the activity's window fills the
        // screen height and sits against the left edge.
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams params = this.getWindow()
                .getAttributes();
        // 参数设置
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = (int) (d.getWidth() * 0.85);
        params.gravity = Gravity.LEFT;
        // 取消悬浮框背景灰色
        this.getWindow().setBackgroundDrawableResource(
                ResourceUtils.getResourceId(this, "drawable", "shape_dialog_transparent"));
        // The params object is edited in place and only takes effect once it is passed back
        // through setAttributes.
        this.getWindow().setAttributes(params);

        // * 子标签切换图片
        accountImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_account_img"));
        forumImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_forum_img"));
        giftImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_gift_img"));
        kefuImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_kefu_img"));
        shimingImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_shiming_img"));
        gameImg = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_game_img"));

        // 红点标志
        forumRedPoint = findViewById(ResourceUtils.getResourceId(this, "id",
                "mViewForumRedPoint"));
        realNameRedPoint = findViewById(ResourceUtils.getResourceId(this, "id",
                "mViewRealNameRedPoint"));

        // * 切换文字
        accountTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_account_tv"));
        forumTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_forum_tv"));
        giftTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_gift_tv"));
        kefuTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_kefu_tv"));
        shimingTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_shiming_tv"));
        gameTv = (TextView) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_game_tv"));

        // * 切换按钮
        accountLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_account_layout"));
        forumLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_forum_layout"));
        giftLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_gift_layout"));

        kefuLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_kefu_layout"));
        shimingLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_shiming_layout"));
        gameLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id",
                "user_center_game_layout"));

        // Each preference returning 1 hides one tab: welfare hides gift, forum hides forum, game
        // hides game center. A hidden tab also sets the account tab's top padding to 50 px. Since
        // the padding is set rather than added, it stays 50 whether one, two or three tabs are
        // hidden.
        if (PreferenceUtils.isWelfare(this) == 1) {

            giftLayout.setVisibility(View.GONE);
            accountLayout.setPadding(0, 50, 0, 0);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
        }

        // Hiding the forum tab only removes its button here; the forum red point can still be made
        // visible later by onSuccess.
        if (PreferenceUtils.isForum(this) == 1) {

            forumLayout.setVisibility(View.GONE);
            accountLayout.setPadding(0, 50, 0, 0);
        } else {
            forumLayout.setVisibility(View.VISIBLE);
        }

        if (PreferenceUtils.isGame(this) == 1) {
            gameLayout.setVisibility(View.GONE);
            accountLayout.setPadding(0, 50, 0, 0);
        } else {
            gameLayout.setVisibility(View.VISIBLE);
        }

        // Hidden layouts still get the listener, but a GONE view receives no clicks, so those tabs
        // can only be opened through the intent extra.
        accountLayout.setOnClickListener(this);
        forumLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        shimingLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);

        // The starting tab comes from the intent extra "selected fragment", defaulting to 0
        // (account). A hidden tab's index still opens that tab's fragment, and a value outside 0
        // to 5 leaves the container empty and no tab highlighted.
        selectedTab = getIntent()
                .getIntExtra("selected fragment", 0);
        showFragment(selectedTab);
        // After the first tab is set up, the forum and real-name status is requested with this
        // activity as the callback, so the answer arrives in onSuccess.
        updateTabs(selectedTab);
        // 获取论坛和实名状态
        AccountManager.getInstance().requestForumStatus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // XYPaySDK.showFloatWindow is called once this activity is destroyed.
        XYPaySDK.showFloatWindow(this);
    }

    @Override
    protected void onPause() {
        // The exit animation is set before super.onPause. The enter animation of 0 means the
        // incoming screen has no animation, while this panel leaves with the dialog_push_out
        // animation.
        this.overridePendingTransition(0,
                ResourceUtils.getResourceId(this, "anim", "dialog_push_out"));
        super.onPause();
    }

    @Override
    public void onSuccess(ApiEvent event, Object response) {

        // The response is cast to ApiResponse before the event is checked. A null response is
        // tolerated and skipped by the check below, and only a response with code 0 changes the
        // markers.
        ApiResponse apiResponse = (ApiResponse) response;
        switch (event) {
            case EVENT_GET_FORUM_STATUS:
                if (apiResponse != null && apiResponse.getCode() == 0) {
                    // The data object is converted to a string and parsed once for "forum" and
                    // once for "auth". For each key, a value of 1 shows the matching marker and
                    // any other value hides it. For example, forum = 1 and auth = 0 shows the
                    // forum dot and hides the real-name dot.
                    int isForum = JsonUtils.getInt(apiResponse.getData().toString(),
                            "forum");
                    int isRealName = JsonUtils.getInt(apiResponse.getData().toString(),
                            "auth");
                    if (isForum == 1) {
                        if (forumRedPoint != null) {
                            forumRedPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (forumRedPoint != null) {
                            forumRedPoint.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The real-name marker is driven only by "auth". hideRedPoints can later clear
                    // it, but this reply can set it visible again.
                    if (isRealName == 1) {
                        if (realNameRedPoint != null) {
                            realNameRedPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (realNameRedPoint != null) {
                            realNameRedPoint.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;

            // Other events reaching this callback are ignored.
            default:
                break;
        }
    }
}
