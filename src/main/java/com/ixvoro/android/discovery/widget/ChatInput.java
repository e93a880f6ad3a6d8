/*
 * Runs a chat input bar that switches between the soft keyboard (TEXT), an attachments panel
 * (MORE) and neither (NONE). It also swaps between a normal and an action bottom bar and between
 * the action row and a custom menu row. The MORE panel is sized to the keyboard height, which
 * onKeyboardChanged measures and saves per input method through DiscoveryUtil, and which
 * InputMethodReceiver reloads when the input method changes. The context must be an Activity,
 * since the constructor and onClick cast it. setChatView must be called with a non-null callback
 * before any button is used, because onClick calls chatView unconditionally.
 */
package com.ixvoro.android.discovery.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.app.DiscoveryApp;
import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.util.DiscoveryUtil;
import com.ixvoro.android.discovery.util.PermissionUtil;

import java.util.List;

public class ChatInput extends RelativeLayout implements View.OnClickListener {
    /**
     * 消息输入模式
     */
    public enum InputMode {
        TEXT, MORE, NONE
    }

    /**
     * 底部操作模式
     */
    public enum BottomMode {
        ACTION, NORMAL
    }

    private BottomMode bottomMode = BottomMode.NORMAL;
    private InputMode inputMode = InputMode.NONE;

    private TextView deleteButton;
    private ImageView menuToggle;
    private EditText editText;
    private FrameLayout normalLayout;
    private LinearLayout actionLayout;
    private LinearLayout moreLayout;
    private LinearLayout bottomLayout;
    private LinearLayout menuLayout;

    Animation showAnimation;
    Animation hideAnimation;

    private ChatCallback chatView;

    /**
     * Integer.MIN_VALUE means no baseline bottom has been recorded yet; onKeyboardChanged fills it
     * on its first call.
     */
    int keyboardBottom = Integer.MIN_VALUE;
    /**
     * Zero means the keyboard height for the current input method is unknown. MORE handling then
     * skips the pan and invisible-panel steps.
     */
    int keyboardHeight = 0;

    private Window window;
    private InputMethodManager inputMethodManager;
    String inputMethodId;
    /**
     * Holds the receiver registered in setChatView, so a later setChatView(null) can unregister
     * the same instance.
     */
    InputMethodReceiver chatCallback;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this, true);
        // Runs before initViews so keyboardHeight is already loaded when initViews sizes
        // moreLayout.
        initInputMethod();
        initViews();
    }

    private void initViews() {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.chat_input_show);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.chat_input_hide);

        normalLayout = (FrameLayout) findViewById(R.id.normal_layout);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);

        menuToggle = (ImageView) findViewById(R.id.btn_show_menu);
        menuToggle.setOnClickListener(this);
        ImageView moreToggle = (ImageView) findViewById(R.id.btn_more);
        moreToggle.setOnClickListener(this);

        TextView inputField = findViewById(R.id.btn_text);
        inputField.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_input);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchInputMode(InputMode.TEXT);
                }
            }
        });

        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_file).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btn_location)).setOnClickListener(this);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
        // Sets the panel to the saved keyboard height before the first layout, so showing it takes
        // the keyboard's space exactly.
        if (keyboardHeight > 0) {
            lp.height = keyboardHeight;
        }

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        ImageView hideMenuToggle = (ImageView) findViewById(R.id.btn_hide_menu);
        hideMenuToggle.setOnClickListener(this);
        window = ((Activity) getContext()).getWindow();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initInputMethod() {
        window = ((Activity) getContext()).getWindow();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputMethodId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        keyboardHeight = DiscoveryUtil.getKeyboardHeight(inputMethodId);
    }

    /**
     * The first call only records r.bottom as the baseline. A later, smaller bottom is taken as
     * the keyboard being up, for example 1920 to 1100 gives 820, which is saved for the current
     * input method and applied to the panel. Every call after the first then tries to collapse a
     * reserved panel.
     */
    public void onKeyboardChanged(Rect r) {
        if (keyboardBottom == Integer.MIN_VALUE) {
            keyboardBottom = r.bottom;
            return;
        }
        if (r.bottom < keyboardBottom) {
            keyboardHeight = keyboardBottom - r.bottom;
            DiscoveryUtil.saveKeyboardHeight(inputMethodId, keyboardHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            lp.height = keyboardHeight;
        }
        hideMoreLayout();
    }

    /**
     * Acts only when the panel is INVISIBLE, the state resetInputMode leaves when MORE is exited
     * with a known keyboard height. It blocks the calling thread for 100 ms between the soft input
     * mode change and collapsing the panel.
     */
    void hideMoreLayout() {
        if (moreLayout.getVisibility() == View.INVISIBLE) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            moreLayout.setVisibility(GONE);
        }
    }

    /**
     * A non-null callback registers a new input method receiver. Null unregisters the last one, so
     * each null call must follow a non-null call, otherwise unregisterReceiver throws
     * IllegalArgumentException.
     */
    public void setChatView(ChatCallback chatView) {
        if (chatView != null) {
            this.chatView = chatView;
            chatCallback = new InputMethodReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
            getContext().registerReceiver(chatCallback, filter);
        } else {
            this.chatView = null;
            getContext().unregisterReceiver(chatCallback);
        }
    }

    /**
     * A null or empty list hides the menu toggle and shows the action row. Otherwise the first
     * child of menuLayout is kept, the rest are rebuilt, one button is made per menu (using the
     * parent layout when it has child menus), and the menu row is shown.
     */
    public void setMenu(List<MenuModel> menuModels) {
        if (menuLayout == null) {
            return;
        }
        if (menuModels == null || menuModels.isEmpty()) {
            menuToggle.setVisibility(View.GONE);
            swapViews(actionLayout, menuLayout);
        } else {
            menuLayout.removeViews(1, menuLayout.getChildCount() - 1);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < menuModels.size(); i++) {
                final MenuModel menu = menuModels.get(i);
                int layoutId = (menu.menuChildModels != null && menu.menuChildModels.size() != 0) ?
                        R.layout.item_chat_menu_parent : R.layout.item_chat_menu;
                TextView btnMenu = (TextView) inflater.inflate(layoutId, menuLayout, false);
                btnMenu.setText(menu.name);
                btnMenu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatView.onMenuItemClick(menu, v);
                    }
                });
                menuLayout.addView(btnMenu);
            }
            swapViews(menuLayout, actionLayout);
        }
    }

    /**
     * The if blocks are independent, but each view id matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        Activity mActivity = ((Activity) getContext());
        int id = v.getId();
        if (id == R.id.btn_text) {
            chatView.onTextClick();
        }
        if (id == R.id.btn_more) {
            switchInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }
        // Camera, file and location actions proceed only when the PermissionUtil.check call
        // returns false.
        if (id == R.id.btn_camera && mActivity != null && hasCameraPermission(mActivity)) {
            chatView.onCameraClick();
        }
        if (id == R.id.btn_file && mActivity != null && hasStoragePermission(mActivity)) {
            chatView.onFileClick();
        }
        if (id == R.id.btn_location) {
            // With no app location, a toast is shown and the method returns before any permission
            // check.
            if (TextUtils.isEmpty(DiscoveryApp.getInstance().getLocation())) {
                chatView.showToast("暂不支持发送地理位置");
                return;
            }
            if (mActivity != null && hasLocationPermission(mActivity)) {
                chatView.onLocationClick();
            }
        }
        if (id == R.id.btn_show_menu) {
            editText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            swapViews(menuLayout, actionLayout);
        }
        if (id == R.id.btn_hide_menu) {
            menuToggle.setVisibility(View.VISIBLE);
            swapViews(actionLayout, menuLayout);
        }
        if (id == R.id.btn_delete) {
            new AlertDialog.Builder(mActivity)
                    .setMessage("是否确定删除？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chatView.clearChat();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Zero disables the delete button; any other count, negative included, enables it.
     */
    public void setDeleteEnabled(int selectedCount) {
        if (selectedCount == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputMode(InputMode inputMode) {
        switchInputMode(inputMode);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    /**
     * Setting the current mode again does nothing, so no animation is replayed.
     */
    public void setBottomMode(BottomMode bottomMode) {
        if (bottomMode == this.bottomMode) {
            return;
        }
        this.bottomMode = bottomMode;
        switch (bottomMode) {
            case ACTION:
                swapViews(bottomLayout, normalLayout);
                break;
            case NORMAL:
                swapViews(normalLayout, bottomLayout);
                break;
        }
    }

    public BottomMode getBottomMode() {
        return bottomMode;
    }

    /**
     * Returns early when the mode is unchanged, so focusing the text field while already in TEXT
     * does nothing. Otherwise it first tears down the previous mode, then sets up the new one.
     */
    private void switchInputMode(InputMode inputMode) {
        if (inputMode == this.inputMode) {
            return;
        }
        resetInputMode();
        this.inputMode = inputMode;
        switch (inputMode) {
            case TEXT:
                if (moreLayout.getVisibility() != INVISIBLE) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                if (editText.requestFocus()) {
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case NONE:
                moreLayout.setVisibility(View.GONE);
                break;
            case MORE:
                // With a known keyboard height, the window pans instead of resizing, so the panel
                // takes the keyboard's place without the content reflowing.
                if (keyboardHeight != 0) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                moreLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Leaving MORE with a known keyboard height makes the panel INVISIBLE instead of GONE, so it
     * keeps its space until hideMoreLayout collapses it. Leaving NONE needs no teardown.
     */
    private void resetInputMode() {
        switch (inputMode) {
            case TEXT:
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.clearFocus();
                break;
            case MORE:
                if (keyboardHeight != 0) {
                    moreLayout.setVisibility(INVISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The outgoing view is hidden before both animations start.
     */
    void swapViews(View inView, View outView) {
        outView.setVisibility(GONE);
        outView.startAnimation(hideAnimation);
        inView.startAnimation(showAnimation);
        inView.setVisibility(VISIBLE);
    }

    private boolean hasCameraPermission(Activity activity) {
        return !PermissionUtil.check(activity, 4, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasStoragePermission(Activity activity) {
        return !PermissionUtil.check(activity, 3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasLocationPermission(Activity activity) {
        return !PermissionUtil.check(activity, 5, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * On an input method change, rereads the input method id, saves it and loads the height stored
     * for it. A different height is adopted: the panel collapses, the window goes back to
     * resizing, the text field takes focus and a non-zero height is applied to the panel. An
     * unchanged height shows the panel and stops the window from adjusting.
     */
    class InputMethodReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                inputMethodId = Settings.Secure.getString(getContext().getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                DiscoveryApp.getInstance();
                DiscoveryUtil.saveInputMethod(inputMethodId);
                int height = DiscoveryUtil.getKeyboardHeight(inputMethodId);
                if (keyboardHeight != height) {
                    keyboardHeight = height;
                    moreLayout.setVisibility(GONE);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    editText.requestFocus();
                    if (keyboardHeight != 0 && moreLayout.getLayoutParams().height != keyboardHeight) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
                        lp.height = keyboardHeight;
                    }
                } else {
                    moreLayout.setVisibility(VISIBLE);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        }
    }
}
