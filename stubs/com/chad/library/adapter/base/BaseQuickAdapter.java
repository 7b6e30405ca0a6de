// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: one header row and one footer row (each a vertical
 * LinearLayout holding the added views), an empty view shown instead of everything while the list
 * is empty, item and child clicks, and a load-more request when the last item gets bound.
 * Positions given to listeners are indexes into getData().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * The library's values are 0x111, 0x333 and 0x555, so an item type of 0x111 (273) means a
     * header row there but not here.
     */
    static final int HEADER_VIEW = 0x10000111;
    static final int FOOTER_VIEW = 0x10000333;
    static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    private final int layoutResId;
    private final List<T> mData;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerCount() > 0) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** Null until the first footer view is added. */
    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        useEmpty = true;
        notifyDataSetChanged();
    }

    /** Needs the adapter attached to its RecyclerView, which is the inflation parent. */
    public void setEmptyView(int layoutResId) {
        setEmptyView(layoutResId, recyclerView);
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    /** The listener is asked for the next page when the last item is bound, once per page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loading = false;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /** The requested page has arrived; the next bind of the last item may ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** There are no more pages: stop asking until load-more is enabled again. */
    public void loadMoreEnd() {
        loading = false;
        // This only stops the requests, whereas the library's loadMoreEnd also shows its
        // end-of-list footer unless told to hide it. There is no row for that footer here.
        loadMoreEnabled = false;
    }

    private LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmpty() {
        return useEmpty && emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    /** View type of the item at data index i; multi-type adapters override it. */
    int getDefItemViewType(int i) {
        return 0;
    }

    /** Layout inflated for a data view type; multi-type adapters override it. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        // No load-more row is counted. The library adds one while load-more is on and the list has
        // data, so its counts and last positions can be one higher than here.
        return showsEmpty() ? 1 : getHeaderLayoutCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            view = viewType == HEADER_VIEW ? headerLayout : viewType == FOOTER_VIEW ? footerLayout : emptyLayout;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // This is always a plain BaseViewHolder, whereas the library builds the adapter's own K
        // subclass by reflection. An adapter declaring another K gets a ClassCastException where
        // it uses the holder as K.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (view != headerLayout && view != footerLayout && view != emptyLayout) {
            view.setOnClickListener(v -> {
                int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && index >= 0 && index < mData.size()) {
                    onItemClickListener.onItemClick(this, v, index);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        bind(holder, mData.get(position - getHeaderLayoutCount()));
        if (position - getHeaderLayoutCount() == mData.size() - 1 && loadMoreEnabled && !loading
                && loadMoreListener != null && recyclerView != null) {
            loading = true;
            RequestLoadMoreListener listener = loadMoreListener;
            recyclerView.post(listener::onLoadMoreRequested);
        }
    }

    /** Hands one data row to the subclass; the section adapter routes header rows elsewhere. */
    void bind(K holder, T item) {
        convert(holder, item);
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (onItemChildClickListener != null && index >= 0 && index < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, index);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
