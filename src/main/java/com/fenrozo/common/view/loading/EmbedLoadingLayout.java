/*
 * A FrameLayout wrapper that reads the placeholder attributes, builds one EmbedLoadingView after
 * inflation, and lays it over the first XML child. Attributes are parsed in the constructor, but
 * the child view exists only from onFinishInflate on. Every EmbedLoading call is forwarded to that
 * child, so the layout must have been inflated from XML before any of them runs. The view is added
 * last and fills the frame, so it draws above the content while visible.
 */
package com.fenrozo.common.view.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenrozo.common.R;

public class EmbedLoadingLayout extends FrameLayout implements EmbedLoading {
    /**
     * Stays null until onFinishInflate runs.
     */
    EmbedLoadingView loadingView;
    /**
     * Pixel offset passed on as the spinner's top margin and the empty panel's top padding.
     */
    private int topOffset;
    private int emptyIcon;
    private String emptyMsg;// 空文案
    private String emptyButton;
    private boolean isLoadingAlways = false;
    private boolean isLoadingWithoutContent = false;
    /**
     * 1 means top-aligned; any other value, including the default 0, means centered.
     */
    private int ellGravity;// gravity
    private boolean isHideContent = true;// 是否隐藏内容


    public EmbedLoadingLayout(Context context) {
        this(context, null);
    }

    public EmbedLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbedLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads the EmbedLoadingLayout styleable; the boolean flags default to false except
        // hide-content, which defaults to true.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmbedLoadingLayout);
        topOffset = typedArray.getDimensionPixelOffset(R.styleable.EmbedLoadingLayout_topOffset, 0);
        emptyIcon = typedArray.getResourceId(R.styleable.EmbedLoadingLayout_ell_empty_icon, 0);
        emptyMsg = typedArray.getString(R.styleable.EmbedLoadingLayout_ell_empty_msg);
        emptyButton = typedArray.getString(R.styleable.EmbedLoadingLayout_ell_empty_button);
        isLoadingAlways = typedArray.getBoolean(R.styleable.EmbedLoadingLayout_ell_loading_always, false);
        isLoadingWithoutContent = typedArray.getBoolean(R.styleable.EmbedLoadingLayout_ell_loading_without_content, false);
        ellGravity = typedArray.getInt(R.styleable.EmbedLoadingLayout_ell_gravity, 0);
        isHideContent = typedArray.getBoolean(R.styleable.EmbedLoadingLayout_ell_hide_content, true);
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so child 0 is the content to cover.
        addLoading();
    }

    private void addLoading() {
        loadingView = new EmbedLoadingView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Example: ell_gravity=1 gives TOP|CENTER, so the spinner and empty panel sit at the top,
        // pushed down by topOffset.
        if (ellGravity == 1) {// top
            loadingView.setGravity(Gravity.TOP|Gravity.CENTER);
        } else {// else center
            loadingView.setGravity(Gravity.CENTER);
        }

        // The fields read in initAttrs are used only here; later changes go through the child's
        // setters.
        loadingView.setEmptyIcon(emptyIcon);
        loadingView.setEmptyMsg(emptyMsg);
        loadingView.setEmptyButton(emptyButton);
        loadingView.setLoadingAlways(isLoadingAlways);
        loadingView.setLoadingWithoutContent(isLoadingWithoutContent);
        loadingView.setHideContent(isHideContent);
        loadingView.setTopOffset(topOffset);

        addView(loadingView, layoutParams);
        // A count above one means an XML child existed before the loading view was appended; with
        // no children no target is set, and the show and hide calls only toggle the placeholder.
        if (getChildCount() > 1) {
            loadingView.target(getChildAt(0));
        }
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    public void showEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showError(String text) {
        loadingView.showError(text);
    }

    @Override
    public boolean isLoadingAlways() {
        return loadingView.isLoadingAlways();
    }

    @Override
    public boolean isLoadingWithoutContent() {
        return loadingView.isLoadingWithoutContent();
    }

    @Override
    public void setOnRetryListener(OnRetryListener listener) {
        loadingView.setOnRetryListener(listener);
    }

    @Override
    public void setOnCreateListener(OnCreateListener listener) {
        loadingView.setOnCreateListener(listener);
    }

    /**
     * Writes through to the child view; this class's own isLoadingAlways field keeps its inflated
     * value and is not read again.
     */
    public void setLoadingAlways(boolean loadingAlways) {
        loadingView.setLoadingAlways(loadingAlways);
    }

    public void setLoadingWithoutContent(boolean loadingWithoutContent) {
        loadingView.setLoadingWithoutContent(loadingWithoutContent);
    }

    @Override
    public boolean isLoading() {
        return loadingView.isLoading();
    }

    /**
     * Exposes the child for settings not forwarded here, such as gravity, icon or top offset.
     */
    public EmbedLoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        loadingView.setLoaded(isLoaded);
    }
}
