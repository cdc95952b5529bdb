/*
 * Builds the floating ball view from a layout and routes its taps. Tapping the ball toggles the
 * menu, and each menu item first closes the menu, then opens a user center tab, the help screen,
 * or hides the float window through the SDK. Both float managers attach the same view field to
 * their windows.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvinex.ui.HelpActivity;
import com.xy.xypay.utils.XYPaySDK;

/**
 * 悬浮球和它的菜单，悬浮窗服务和应用内悬浮窗共用
 */
public class FloatBall implements View.OnClickListener {
    /**
     * Ids looked up by name; each gets this object as its click listener, so a new menu entry must
     * be added here and to the branches in onClick.
     */
    private static final String[] ITEMS = {"float_id", "float_account", "float_bbs", "float_gift", "float_help", "float_hide"};
    public final View view;
    private final View menu;

    public FloatBall(Context context) {
        // Inflated without a parent; the owner attaches view to a window itself.
        view = LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, "layout", "xy_float_layout"), null);
        menu = view.findViewById(ResourceUtils.getResId(context, "id", "float_menu"));
        for (String item : ITEMS) {
            view.findViewById(ResourceUtils.getResId(context, "id", item)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (v.getId() == ResourceUtils.getResId(context, "id", "float_id")) {
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        // Any item other than the ball hides the menu first, so it is closed when the target
        // screen opens.
        menu.setVisibility(View.GONE);
        if (v.getId() == ResourceUtils.getResId(context, "id", "float_account")) {
            // Tab index follows the item: float_account 0, float_bbs 1, float_gift 2, sent as the
            // selected fragment extra.
            SessionUtils.startUserCenter(context, 0);
        } else if (v.getId() == ResourceUtils.getResId(context, "id", "float_bbs")) {
            SessionUtils.startUserCenter(context, 1);
        } else if (v.getId() == ResourceUtils.getResId(context, "id", "float_gift")) {
            SessionUtils.startUserCenter(context, 2);
        } else if (v.getId() == ResourceUtils.getResId(context, "id", "float_help")) {
            Intent intent = new Intent(context, HelpActivity.class);
            // NEW_TASK lets this start from a non-activity context such as a service window.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Of the six listened ids, only float_hide reaches this branch.
            XYPaySDK.hideFloatWindow(context);
        }
    }
}
