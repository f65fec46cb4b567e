/*
 * A scrollable placeholder that swaps a target content view for one of three states: an animated
 * spinner, an empty panel, or an error panel with retry. It starts GONE. showLoading, showEmpty
 * and showError make it visible and may hide the target, while hideLoading hides it and brings the
 * target back. The empty and error panels share one lazily inflated ViewStub, which the icon,
 * message and button setters fill early and the show methods rewrite each time. isShowed limits
 * the spinner to the first load unless loading-always is set.
 */
package com.fenrozo.common.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.fenrozo.common.R;

/**
 * 嵌入式loading
 */
public class EmbedLoadingView extends NestedScrollView implements EmbedLoading {

    /**
     * Overlays a new placeholder on the window at the target's current position and size. Size is
     * read at call time, so a target not yet laid out gives a 0×0 overlay; with a non-Activity
     * context the view is returned unattached.
     */
    public static EmbedLoadingView targetWindow(View target) {

        EmbedLoadingView embedLoadingView = new EmbedLoadingView(target.getContext());

        int[] location = new int[2];
        // Window coordinates become the left and top margins of the overlay inside the window's
        // content frame.
        target.getLocationInWindow(location);
        if (target.getContext() instanceof Activity) {
            Activity activity = (Activity) target.getContext();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = location[0];
            params.topMargin = location[1];
            activity.getWindow().addContentView(embedLoadingView, params);
        }
        return embedLoadingView;
    }
    /**
     * Set by showLoading, cleared by showEmpty and showError, or set directly through setLoaded;
     * while true and loading-always is off, showLoading does nothing. Example: the first load
     * shows the spinner and sets it; a later refresh returns early and the content stays; after an
     * error it is false again, so the retry shows the spinner.
     */
    private boolean isShowed = false;// Loading是否显示过

    private boolean isLoadingAlways = false;// 是否总是显示Loading
    private boolean isLoadingWithoutContent = false;// Loading时是否隐藏target
    /**
     * Gates every hide of the target; when false the target stays visible in all states.
     */
    private boolean isHideContent;// 是否隐藏内容

    private View target;// 占位View，loading隐藏后显示此View

    // 空数据定制
    private int emptyIcon;
    private String emptyMsg;// 空文案
    private String emptyButton;// 按钮
    private int topOffset;// topMarin

    /**
     * Spinner whose drawable must be an AnimationDrawable and whose layout params must be
     * FrameLayout.LayoutParams, since both are cast without checks.
     */
    private ImageView loading;


    private LinearLayout llEmpty;
    /**
     * Holds the shared empty and error panel until initEmptyLayout inflates it; a null llEmpty
     * means it is not inflated yet.
     */
    private ViewStub vsEmpty;
    private ImageView ivIcon;
    private TextView tvMessage;
    private TextView btnCreate;
    private TextView tvRetry;
    /**
     * Applied to the spinner and the empty panel at each show call; defaults to centered.
     */
    private int gravity = Gravity.CENTER;

    private OnRetryListener onRetryListener;
    private OnCreateListener onCreateListener;

    public EmbedLoadingView(Context context) {
        this(context, null);
    }

    public EmbedLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbedLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the single content child to the view's height, so the gravity
        // settings have room to act.
        setNestedScrollingEnabled(true);
        setFillViewport(true);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Hidden until one of the show methods is called.
        setVisibility(GONE);
        // Inflates the spinner and the stub into this view; this must come before the lookups
        // below and before initAttrs, whose setters use the stub.
        LayoutInflater.from(getContext()).inflate(R.layout.embed_loading_layout, this);
        loading = findViewById(R.id.loading);
        vsEmpty = findViewById(R.id.vs_empty);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmbedLoadingView);
        // setEmptyIcon always inflates the stub, so it must run first: the message and button
        // setters' else branches touch tvMessage and btnCreate, which exist only after inflation.
        setEmptyIcon(typedArray.getResourceId(R.styleable.EmbedLoadingView_elv_empty_icon, 0));
        setEmptyMsg(typedArray.getString(R.styleable.EmbedLoadingView_elv_empty_msg));
        setEmptyButton(typedArray.getString(R.styleable.EmbedLoadingView_elv_empty_button));
        setLoadingAlways(typedArray.getBoolean(R.styleable.EmbedLoadingView_elv_loading_always, false));
        setLoadingWithoutContent(typedArray.getBoolean(R.styleable.EmbedLoadingView_elv_loading_without_content, false));
        setHideContent(typedArray.getBoolean(R.styleable.EmbedLoadingView_ell_hide_content, true));
        setTopOffset(typedArray.getDimensionPixelOffset(R.styleable.EmbedLoadingView_topOffset, 0));

        // 1 means top-aligned; 0 or any other value means centered. This only stores the gravity,
        // which is applied at the next show call.
        int ellGravity = typedArray.getInt(R.styleable.EmbedLoadingView_ell_gravity, 0);
        if (ellGravity == 1) {// top
            setGravity(Gravity.TOP | Gravity.CENTER);
        } else {// center
            setGravity(Gravity.CENTER);
        }
        typedArray.recycle();
    }

    private void initEmptyLayout() {
        // A ViewStub can be inflated only once; after that llEmpty is non-null and later calls
        // return at once.
        if (llEmpty == null) {
            vsEmpty.inflate();
            llEmpty = findViewById(R.id.ll_empty);
            ivIcon = findViewById(R.id.iv_icon);
            tvMessage = findViewById(R.id.tv_message);
            btnCreate = findViewById(R.id.btn_create);
            tvRetry = findViewById(R.id.tv_retry);
            // Create clicks use whatever listener is set at click time, so setting it after
            // inflation still works.
            btnCreate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCreateListener != null) {
                        onCreateListener.onCreate();
                    }
                }
            });
        }
    }


    public int getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
        initEmptyLayout();
        // 0 is treated as no icon and hides the image; a positive resource id is shown.
        if (emptyIcon > 0) {
            initEmptyLayout();
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageResource(emptyIcon);
        } else {
            ivIcon.setVisibility(GONE);
        }
    }

    public String getEmptyMsg() {
        return emptyMsg;
    }

    public void setEmptyMsg(String emptyMsg) {
        this.emptyMsg = emptyMsg;
        // Null or empty text hides the message line.
        if (!TextUtils.isEmpty(emptyMsg)) {
            initEmptyLayout();
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(emptyMsg);
        } else {
            tvMessage.setVisibility(GONE);
        }
    }

    public String getEmptyButton() {
        return emptyButton;
    }

    public void setEmptyButton(String emptyButton) {
        this.emptyButton = emptyButton;
        // A null or empty label hides the create button.
        if (!TextUtils.isEmpty(emptyButton)) {
            initEmptyLayout();
            btnCreate.setVisibility(VISIBLE);
            btnCreate.setText(emptyButton);
        } else {
            btnCreate.setVisibility(GONE);
        }
    }

    /**
     * Content view to hide while a state shows and to restore in hideLoading; if it stays null,
     * only this view toggles.
     */
    public void target(View view) {
        this.target = view;
    }

    @Override
    public void showLoading() {
        // Skips when the spinner was already shown in this cycle and loading-always is off.
        if (!isLoadingAlways && isShowed) {
            return;
        }

        isShowed = true;
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);

        // Gravity and topOffset are re-applied on every show, so changes made after inflation take
        // effect; null params leave the layout unchanged.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loading.getLayoutParams();
        if (params != null) {
            params.gravity = gravity;
            params.topMargin = topOffset;
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.start();

        // Hides an earlier empty or error panel and drops its retry click, so a tap during loading
        // does not retry.
        if (llEmpty != null) {
            llEmpty.setVisibility(GONE);
            llEmpty.setOnClickListener(null);
        }

        // Content is hidden during loading only when both loading-without-content and hide-content
        // are set; otherwise the spinner shows alongside it.
        if (target != null && isLoadingWithoutContent && isHideContent) {
            target.setVisibility(GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Leaves isShowed unchanged, so a later showLoading stays suppressed unless loading-always
        // is on or setLoaded(false) is called.
        setVisibility(GONE);
        if (target != null) {
            target.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        // Reset so the next load shows the spinner again.
        isShowed = false;

        setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        if (target != null && isHideContent) {
            target.setVisibility(GONE);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.stop();

        initEmptyLayout();

        // Re-applies the stored texts and icon because showError may have replaced the icon and
        // message.
        setEmptyMsg(emptyMsg);
        setEmptyButton(emptyButton);
        setEmptyIcon(emptyIcon);

        // The retry hint belongs only to the error state.
        tvRetry.setVisibility(GONE);

        if (llEmpty != null) {
            // Clears any retry click left over from showError.
            llEmpty.setOnClickListener(null);
            llEmpty.setGravity(gravity);
            // topOffset is applied as top padding here, while the spinner gets it as a top margin.
            llEmpty.setPadding(0, topOffset, 0, 0);
            llEmpty.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showError(String text) {
        isShowed = false;
        setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        if (target != null && isHideContent) {
            target.setVisibility(GONE);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.stop();
        initEmptyLayout();
        // The network-error icon replaces the configured empty icon until the next showEmpty.
        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageResource(R.mipmap.ic_net_error);

        // The retry hint appears only if a listener exists; the panel is clickable either way, but
        // a tap does nothing without one.
        if (onRetryListener != null) {
            tvRetry.setVisibility(VISIBLE);
        } else {
            tvRetry.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(text);
        } else {
            tvMessage.setVisibility(GONE);
        }
        if (llEmpty != null) {
            // The create button belongs to the empty state, so it is hidden on error.
            btnCreate.setVisibility(GONE);
            llEmpty.setGravity(gravity);
            llEmpty.setPadding(0, topOffset, 0, 0);
            llEmpty.setVisibility(VISIBLE);
            llEmpty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryListener != null) {
                        onRetryListener.onRetry();
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoadingAlways() {
        return isLoadingAlways;
    }

    @Override
    public boolean isLoadingWithoutContent() {
        return isLoadingWithoutContent;
    }

    @Override
    public boolean isLoading() {
        // Reads only the spinner's visibility, which showLoading sets to VISIBLE and showEmpty and
        // showError set to GONE.
        return loading.getVisibility() == VISIBLE;
    }

    @Override
    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    @Override
    public void setOnCreateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    public void setLoadingAlways(boolean loadingAlways) {
        this.isLoadingAlways = loadingAlways;
    }

    public void setLoadingWithoutContent(boolean loadingWithoutContent) {
        this.isLoadingWithoutContent = loadingWithoutContent;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation when the view leaves the window.
        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.stop();
    }


    public boolean isShowed() {
        return isShowed;
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        // true marks the data as already loaded so the spinner is suppressed; false allows it
        // again.
        isShowed = isLoaded;
    }

    public void setGravity(int gravity) {
        // The value is only stored and takes effect at the next show call.
        this.gravity = gravity;
    }

    public void setHideContent(boolean hideContent) {
        isHideContent = hideContent;
    }

    public void setTopOffset(int topOffset) {
        // The value is only stored and is applied at the next show call, as the spinner's top
        // margin and the panel's top padding.
        this.topOffset = topOffset;
    }
}
