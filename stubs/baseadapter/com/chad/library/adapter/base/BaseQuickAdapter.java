/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library (2.x API), written from this app's
 * callers: a RecyclerView.Adapter that inflates one layout per row and hands each item to
 * convert(), with an optional header row, footer row, empty view and load-more row, and item /
 * child-view click listeners. Only the members the app calls are here.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View types of the rows the adapter adds around the data rows (full row wide in a grid). */
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected int mLayoutResId;

    private List<T> itemList;
    private LinearLayout headerBox;
    private LinearLayout footerBox;
    private View emptyView;
    private int emptyLayoutResId;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView attachedView;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_IDLE;
    private boolean loadMoreEndGone;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    OnItemChildClickListener itemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.itemList = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public T getItem(int position) {
        if (position >= 0 && position < itemList.size()) {
            return itemList.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.itemList = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
        }
        loadMoreState = LOAD_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        // Refreshes the whole list, unlike the library, which notifies only the inserted range.
        itemList.addAll(newData);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view ----

    public void addHeaderView(View header) {
        if (headerBox == null) {
            headerBox = newBox(header.getContext());
        }
        detach(header);
        headerBox.addView(header);
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        if (headerBox != null) {
            headerBox.removeAllViews();
        }
        addHeaderView(header);
    }

    /** Whether the header row sits inline with the items; the header here is always a full row. */
    public boolean isHeaderViewAsFlow() {
        return false;
    }

    public void addFooterView(View footer) {
        if (footerBox == null) {
            footerBox = newBox(footer.getContext());
        }
        detach(footer);
        footerBox.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        detach(view);
        emptyView = view;
        emptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** The layout is inflated when the list first needs it (the parent is known then). */
    public void setEmptyView(int layoutResId) {
        // With no RecyclerView known yet, this stub keeps the id and inflates the layout later;
        // the library instead throws, asking for a bound RecyclerView first.
        if (attachedView != null) {
            setEmptyView(layoutResId, attachedView);
            return;
        }
        emptyView = null;
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.attachedView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadMoreState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable != loadMoreEnabled) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived; the next one is asked for when the list end shows again. */
    public void loadMoreComplete() {
        loadMoreState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** The page asked for failed; the load-more row offers to ask for it again. */
    public void loadMoreFail() {
        loadMoreState = LOAD_FAIL;
        notifyDataSetChanged();
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There are no more pages; with gone true the end row is hidden instead of saying so. */
    public void loadMoreEnd(boolean gone) {
        loadMoreState = LOAD_END;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // ---- RecyclerView.Adapter ----

    private int headerCount() {
        return headerBox == null ? 0 : 1;
    }

    private int footerCount() {
        return footerBox == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return itemList.isEmpty() && (emptyView != null || emptyLayoutResId != 0);
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnabled || itemList.isEmpty()) {
            return 0;
        }
        return loadMoreState == LOAD_END && loadMoreEndGone ? 0 : 1;
    }

    /** Position of a data row in the list held by the adapter (the header row comes first). */
    int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - headerCount();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            // The header and footer rows stay next to the empty view here. For example, with a
            // header, no footer and no data, the count is 1 + 1 + 0 = 2. The library by default
            // shows only the empty view and adds them only when setHeaderFooterEmpty turns them
            // on.
            return headerCount() + 1 + footerCount();
        }
        return headerCount() + itemList.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (showsEmpty()) {
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index < itemList.size()) {
            return getDefItemViewType(index);
        }
        index -= itemList.size();
        return index < footerCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of the data row at this index of the data list. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout inflated for a data row of this view type. */
    int layoutFor(int viewType) {
        return mLayoutResId;
    }

    /** Binds a data row; section adapters bind their title rows differently. */
    void bindItem(K holder, T item) {
        convert(holder, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(headerBox);
                break;
            case FOOTER_VIEW:
                view = detach(footerBox);
                break;
            case EMPTY_VIEW:
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(mContext).inflate(emptyLayoutResId, parent, false);
                }
                view = detach(emptyView);
                break;
            case LOADING_VIEW:
                view = newLoadMoreRow(mContext);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(layoutFor(viewType), parent, false);
                break;
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            case LOADING_VIEW:
                bindLoadMoreRow(holder);
                return;
            default:
                break;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = dataPosition(holder);
                    if (itemClickListener != null && index >= 0) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, index);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = dataPosition(holder);
                    return itemLongClickListener != null && index >= 0
                            && itemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, index);
                }
            });
        }
        bindItem(holder, itemList.get(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean fullRow = type == HEADER_VIEW || type == FOOTER_VIEW
                            || type == EMPTY_VIEW || type == LOADING_VIEW || type == BaseSectionQuickAdapter.SECTION_HEADER_VIEW;
                    return fullRow ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    // ---- helpers ----

    private static LinearLayout newBox(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    private static View newLoadMoreRow(Context context) {
        TextView row = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xFF999999);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows the state of the load-more row; showing it while idle asks for the next page. */
    private void bindLoadMoreRow(BaseViewHolder holder) {
        TextView row = (TextView) holder.itemView;
        row.setOnClickListener(null);
        if (loadMoreState == LOAD_FAIL) {
            row.setText("加载失败，点击重试");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreState = LOAD_IDLE;
                    notifyDataSetChanged();
                }
            });
            return;
        }
        if (loadMoreState == LOAD_END) {
            row.setText("没有更多数据了");
            return;
        }
        row.setText("正在加载...");
        if (loadMoreState == LOAD_IDLE) {
            loadMoreState = LOAD_LOADING;
            // Asked for after the current layout pass: the listener usually changes the data.
            row.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }
}
