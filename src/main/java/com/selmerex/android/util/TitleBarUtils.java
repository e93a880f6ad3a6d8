/*
 * Binds the shared title bar views of an activity: the back button, title text, right text and
 * right icon button. Every method looks its views up by id on the given activity and does nothing
 * when they are absent. It therefore has an effect only after the activity's content view is set.
 */
package com.selmerex.android.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;

/**
 * 标题栏辅助类.
 */
public class TitleBarUtils {

    /**
     * 绑定Activity的左侧后退按钮控件事件，默认调用finish()
     */
    public static void bindBackButton(final Activity activity) {
        View btn = activity.findViewById(AppResources.IdRes.backButton);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);// 有些Activity页面是不包含标题栏的，人工控制
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Works like bindBackButton, except that when the activity's simple class name is
     * OrderBindDeveliverCodeActivity, the back press first calls ActivityCollector.finishAll and
     * clear.
     */
    public static void bindBackButtonWithOrderCheck(final Activity activity) {
        View btn = activity.findViewById(AppResources.IdRes.backButton);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);// 有些Activity页面是不包含标题栏的，人工控制
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is on the simple class name only, so an activity with any other
                    // name, including a subclass, falls through to a plain finish.
                    if(activity.getClass() != null && activity.getClass().getSimpleName() != null && (activity.getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity"))){
                        ActivityCollector.finishAll();
                        ActivityCollector.clear();
                    }
                    activity.finish();
                }
            });
        }
    }

    /**
     * 设置Activity的左侧控件的单击事件
     */
    public static void setLeftClickListener(final Activity activity, View.OnClickListener leftClickListener) {
        // Replaces any listener set by bindBackButton, since a view holds a single click listener.
        View btn = activity.findViewById(AppResources.IdRes.backButton);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(leftClickListener);
        }
    }

    /**
     * 设置Activity标题栏中的标题文字
     */
    public static void setTitle(final Activity activity, CharSequence title) {
        TextView titleText = (TextView) activity.findViewById(AppResources.IdRes.titleText);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 设置Activity的右侧文字按钮.
     */
    public static void setRightText(final Activity activity, CharSequence text) {
        TextView rightText = (TextView) activity.findViewById(AppResources.IdRes.rightText);
        if (rightText != null) {
            // Setting the text also makes the right text visible; nothing here hides it again.
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * 设置Activity的右侧图标按钮.
     */
    public static void setRightIconButton(final Activity activity, int resRightIcon, View.OnClickListener clickListener) {
        View button = activity.findViewById(AppResources.IdRes.rightButton);
        ImageView rightIcon = (ImageView)activity.findViewById(AppResources.IdRes.rightIcon);
        // Both the clickable container and its icon view must exist; otherwise neither is changed.
        if (button != null && rightIcon != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(clickListener);
            rightIcon.setImageResource(resRightIcon);
        }
    }
}
