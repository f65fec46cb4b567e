/*
 * A vertical LinearLayout version of the same wrapper that reads the shared EmbedLoadingLayout
 * attributes and appends one EmbedLoadingView after inflation. It treats the first XML child as
 * the content to hide and restore. Children stack instead of overlapping, so the placeholder gets
 * only the height left below child 0 and is seen fully when child 0 is GONE. All EmbedLoading
 * calls pass straight to the child view, which exists only after onFinishInflate.
 */
package com.fenrozo.common.view.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenrozo.common.R;

/**
 * 嵌入在自定义viewGroup中，并填充满
 */
public class EmbedLoadingLayout2 extends LinearLayout implements EmbedLoading {

    EmbedLoadingView loadingView;// 占位布局
    /**
     * Pixel offset, used as the spinner's top margin and the empty panel's top padding.
     */
    private int topOffset;// topMarin

    private int emptyIcon;
    private String emptyMsg;// 空文案
    private String emptyButton;// 按钮

    private boolean isLoadingAlways = false;// 是否总是显示Loading
    private boolean isLoadingWithoutContent = false;// Loading时是否隐藏target
    private int ellGravity;// gravity
    private boolean isHideContent = true;// 是否隐藏内容

    public EmbedLoadingLayout2(@NonNull Context context) {
        this(context, null);
    }

    public EmbedLoadingLayout2(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbedLoadingLayout2(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Orientation is set before any child is added, so content and placeholder stack top to
        // bottom.
        setOrientation(VERTICAL);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Uses the EmbedLoadingLayout styleable, so the same XML attributes work on both wrappers;
        // the flags default to false except hide-content, which defaults to true.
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
        // Runs once the XML children exist, so the placeholder can be appended after them.
        addLoading();
    }

    private void addLoading() {
        loadingView = new EmbedLoadingView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 1 means top-aligned; 0 or any other value means centered.
        if (ellGravity == 1) {// top
            loadingView.setGravity(Gravity.TOP | Gravity.CENTER);
        } else {// center
            loadingView.setGravity(Gravity.CENTER);
        }
        // These attribute values are pushed into the child once; later changes must use the
        // child's setters or the forwarding methods.
        loadingView.setEmptyIcon(emptyIcon);
        loadingView.setEmptyMsg(emptyMsg);
        loadingView.setEmptyButton(emptyButton);
        loadingView.setLoadingAlways(isLoadingAlways);
        loadingView.setLoadingWithoutContent(isLoadingWithoutContent);
        loadingView.setHideContent(isHideContent);
        loadingView.setTopOffset(topOffset);
        // Appended after the XML children, so it is the last child and child 0 stays the content.
        addView(loadingView, layoutParams);
        // A target is set only when XML content exists; otherwise the show calls have no other
        // view to hide.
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
     * Writes through to the child; the field read at inflation is not consulted again.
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
