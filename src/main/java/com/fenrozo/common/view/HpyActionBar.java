/*
 * Builds a title bar from an inflated layout with a back icon, title, subtitle, loading spinner
 * and a horizontal row of right-hand buttons. It can be set up from XML attributes when
 * constructed or through the public setters afterwards. Every constructor ends in init, which
 * looks up the child views before applying attributes, so each setter can rely on those views
 * existing. Right-hand text and icon buttons are created in code and appended to the row in call
 * order. When the context is an Activity, attributes can also change that window's status-bar icon
 * style and its status and navigation bar colors.
 */
package com.fenrozo.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrozo.common.R;
import com.fenrozo.common.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 自定义ActionBar
 */
public class HpyActionBar extends ConstraintLayout {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivBack;
    private LinearLayout llRightButtons;
    private TextView rightTextButton;
    /**
     * Holds only the icon buttons created from XML attributes in initAttrs; a later public call to
     * addRightIconButton does not append here.
     */
    private List<ImageView> rightImageButtonList = new ArrayList<>();
    private View customView;
    private ProgressBar pbLoading;
    /**
     * Read from XML before the text button is built so setRightTextButton can use it; null means
     * the button falls back to the title's colors.
     */
    private ColorStateList rightTextButtonColor;
    /**
     * -2 means "no tint"; it is the default used when the XML attribute is absent.
     */
    private int rightIconButtonColor = -2;

    public HpyActionBar(Context context) {
        this(context, null);
    }

    public HpyActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HpyActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.hpy_action_bar_layout, this);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        ivBack = findViewById(R.id.iv_back);
        llRightButtons = findViewById(R.id.ll_right_buttons);
        pbLoading = findViewById(R.id.pb_loading);
        // Must run after the lookups above, since every setter it calls writes into those child
        // views.
        initAttrs(attrs);
        // The click casts the context to Activity and calls onBackPressed, so the bar is expected
        // to be hosted directly by an Activity context.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        // Each color attribute is read with -2 as its default, and -2 is then treated as "not
        // set", so an absent attribute leaves the layout's own color in place.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HpyActionBar);

        // setTitle ignores null, so an absent title attribute keeps any text from the layout.
        setTitle(ta.getString(R.styleable.HpyActionBar_bar_title));
        // 标题颜色
        int titleColor = ta.getColor(R.styleable.HpyActionBar_bar_title_color, -2);
        if (titleColor != -2) {
            setTitleColor(titleColor);
        }

        // An absent or empty subtitle attribute hides the subtitle view.
        setSubtitle(ta.getString(R.styleable.HpyActionBar_bar_subtitle));
        // 副标题颜色
        int subtitleColor = ta.getColor(R.styleable.HpyActionBar_bar_subtitle_color, -2);
        if (subtitleColor != -2) {
            setSubtitleColor(subtitleColor);
        }

        // 返回按钮图标
        Drawable backIcon = ta.getDrawable(R.styleable.HpyActionBar_bar_back_icon);
        if (backIcon != null) {
            ivBack.setImageDrawable(backIcon);
        }
        // 返回按钮图标颜色
        int backIconColor = ta.getColor(R.styleable.HpyActionBar_bar_back_icon_color, -2);
        if (backIconColor != -2) {
            setBackIconColor(backIconColor);
        }
        // 添加右边文字按钮
        rightTextButtonColor = ta.getColorStateList(R.styleable.HpyActionBar_bar_right_text_color);
        // setRightTextButton already stores its view; this assignment stores the same view, or
        // null when the attribute is absent.
        rightTextButton = setRightTextButton(ta.getString(R.styleable.HpyActionBar_bar_right_text));
        // 添加右边按钮
        rightIconButtonColor = ta.getColor(R.styleable.HpyActionBar_bar_right_icon_color, -2);
        // Two separate icon attributes give up to two icon buttons sharing one tint; each is added
        // to the row and recorded in the list only when its drawable is present.
        ImageView rightImageButton1 = addRightIconButton(ta.getDrawable(R.styleable.HpyActionBar_bar_right_icon), rightIconButtonColor);
        if (rightImageButton1 != null) {
            rightImageButtonList.add(rightImageButton1);
        }
        ImageView rightImageButton2 = addRightIconButton(ta.getDrawable(R.styleable.HpyActionBar_bar_right_icons), rightIconButtonColor);
        if (rightImageButton2 != null) {
            rightImageButtonList.add(rightImageButton2);
        }

        // 状态栏风格
        int statusTheme = ta.getInt(R.styleable.HpyActionBar_bar_status_theme, 0);
        // Status-bar styling is applied only when the context is an Activity.
        if (getContext() instanceof Activity) {
            View decorView = ((Activity) getContext()).getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // The current flags are read first so that only the light-status-bar bit changes: 1
            // sets it, 2 clears it, and 0 or any other value leaves the window untouched.
            switch (statusTheme) {
                case 0:
                default:
                    break;
                case 1: // 亮色风格
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(systemUiVisibility);
                    break;
                case 2: // 暗色风格
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(systemUiVisibility);
                    break;
            }
        }
        // 状态栏颜色
        int statusColor = ta.getColor(R.styleable.HpyActionBar_bar_status_color, -2);
        if (statusColor != -2) {
            // Status and navigation colors go through the static helpers, which change the hosting
            // Activity's whole window.
            setStatusBarColor((Activity) getContext(), statusColor);
        }
        // 导航栏颜色
        int navigationColor = ta.getColor(R.styleable.HpyActionBar_bar_navigation_color, -2);
        if (navigationColor != -2) {
            setNavigationBarColor((Activity) getContext(), navigationColor);
        }
        // 自定义view
        int customViewLayout = ta.getResourceId(R.styleable.HpyActionBar_bar_custom_view, 0);
        // A resource id of 0 means the attribute is absent.
        if (customViewLayout != 0) {
            setCustomView(customViewLayout);
        }
        // Recycled only after the last attribute read.
        ta.recycle();
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置副标题
     *
     * @param subtitle 副标题
     */
    public void setSubtitle(String subtitle) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the view with GONE
        // and it takes no space.
        if (TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setVisibility(GONE);
        } else {
            tvSubtitle.setVisibility(VISIBLE);
            tvSubtitle.setText(subtitle);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置副标题颜色
     *
     * @param color 颜色
     */
    public void setSubtitleColor(int color) {
        tvSubtitle.setTextColor(color);
    }

    /**
     * 设置返回按钮图标
     *
     * @param icon drawable
     */
    public void setBackIcon(@DrawableRes int icon) {
        ivBack.setImageResource(icon);
    }

    /**
     * 设置返回按钮图标颜色
     *
     * @param color 颜色
     */
    public void setBackIconColor(@ColorInt int color) {
        // Applies a color filter over whatever drawable the back icon shows instead of replacing
        // the image.
        ivBack.setColorFilter(color);
    }

    /**
     * 添加文字按钮
     *
     * @param text 显示文字
     * @return TextView
     */
    public TextView setRightTextButton(String text) {
        // Null or empty text creates nothing and returns null, leaving the stored button
        // unchanged.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Each call appends a new view to the right row, so two calls show two text buttons while
        // the field and its getter keep only the latest.
        TextView textView = new TextView(getContext());
        if (rightTextButtonColor != null) {
            textView.setTextColor(rightTextButtonColor);
        } else {
            textView.setTextColor(tvTitle.getTextColors());
        }
        // setTextSize(float) takes sp, so this is 14sp.
        textView.setTextSize(14);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Full row height together with centered gravity keeps the text vertically centered in the
        // bar.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llRightButtons.addView(textView);
        rightTextButton = textView;
        return textView;
    }

    /**
     * 添加图标按钮
     *
     * @param drawable icon
     * @return ImageView
     */
    public ImageView addRightIconButton(Drawable drawable, @ColorInt int color) {
        // A null drawable adds nothing and returns null; a color of -2 skips the tint.
        if (drawable == null) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        if (color != -2) {
            imageView.setColorFilter(color);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(drawable);
        // 10dp of padding on the left, top and bottom but none on the right, so neighbouring icons
        // are separated only by each one's left padding.
        final int padding = SizeUtils.dp2px(10);
        imageView.setPadding(padding, padding, 0, padding);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Icons added here are not put into rightImageButtonList; callers keep the returned view
        // themselves.
        llRightButtons.addView(imageView);
        return imageView;
    }

    /**
     * 获取后退按钮
     *
     * @return ImageView
     */
    public ImageView getBackView() {
        return ivBack;
    }

    /**
     * 获取右边文字按钮
     *
     * @return TextView
     */
    public TextView getRightTextButton() {
        return rightTextButton;
    }

    /**
     * 获取右边图标按钮列表
     *
     * @return List<ImageView>
     */
    public List<ImageView> getRightImageButtonList() {
        // Returns the list itself, so changes made by a caller show up in later calls.
        return rightImageButtonList;
    }

    /**
     * 设置自定义view
     *
     * @param layoutId 布局
     */
    public void setCustomView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the root's own layout attributes are dropped and replaced
        // by the constraint params set in the overload.
        View customContentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setCustomView(customContentView);
    }

    /**
     * 设置自定义view
     *
     * @param customContentView 自定义view
     */
    public void setCustomView(View customContentView) {
        // Only one custom view is kept: any earlier one is removed first, and passing null just
        // clears it.
        if (customView != null) {
            removeView(customView);
            customView = null;
        }
        if (customContentView == null) {
            return;
        }
        // Width 0 with start and end constraints makes the view fill the span between the back
        // icon and the right button row, and the top and bottom constraints center it vertically.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.leftToRight = ivBack.getId();
        params.rightToLeft = llRightButtons.getId();
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        customContentView.setLayoutParams(params);
        addView(customContentView);
        customView = customContentView;
    }

    /**
     * 显示/隐藏加载图标
     *
     * @param visible true:显示，false:不显示
     */
    public void showLoading(boolean visible) {
        // GONE when hidden, so the spinner gives up its space.
        pbLoading.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 界面
     * @param color    颜色
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        // Static so it can be used without a bar instance; it changes the whole window, not just
        // this view.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 设置导航栏颜色
     *
     * @param activity 界面
     * @param color    颜色
     */
    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
