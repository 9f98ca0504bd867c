package com.valvara.cleanmaster.module;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 1 count section
 * 2 save header,footer position,section index,childIndex
 * 3 create header,item,footer holder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int[] sectionIndices = null;
    private int[] itemIndices = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;

    private int totalCount = 0;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new DataChangeObserver());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        rebuildPositions();
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    /**
     * 构建位置信息
     */
    private void rebuildPositions() {
        totalCount = countItems();

        allocateArrays(totalCount);
        fillPositions();
    }

    private int countItems() {
        int result = 0;
        int sections = getSectionCount();

        for (int section = 0; section < sections; ++section) {
            result += 1 + getSectionItemCount(section) + (hasFooter(section) ? 1 : 0);
        }

        return result;
    }

    private void fillPositions() {
        int sections = getSectionCount();
        int pos = 0;
        for (int sectionIndex = 0; sectionIndex < sections; ++sectionIndex) {
            //header position
            setPosition(pos++, true, false, sectionIndex, 0);

            //child position
            for (int childIndex = 0; childIndex < getSectionItemCount(sectionIndex); childIndex++) {
                setPosition(pos++, false, false, sectionIndex, childIndex);
            }

            //footer position
            if (hasFooter(sectionIndex)) {
                setPosition(pos++, false, true, sectionIndex, 0);
            }
        }
    }

    private void allocateArrays(int count) {
        sectionIndices = new int[count];
        itemIndices = new int[count];
        headerFlags = new boolean[count];
        footerFlags = new boolean[count];
    }

    private void setPosition(int pos, boolean isHeader, boolean isFooter, int sectionIndex, int childIndex) {
        headerFlags[pos] = isHeader;
        footerFlags[pos] = isFooter;
        sectionIndices[pos] = sectionIndex;
        itemIndices[pos] = childIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (isHeaderViewType(viewType)) ? createHeader(parent, viewType) :
                (isFooterViewType(viewType)) ? createFooter(parent, viewType) : createItem(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionIndex = sectionIndices[position];
        int childIndex = itemIndices[position];

        if (isHeader(position)) {
            bindHeader((H) holder, sectionIndex);
        } else if (isFooter(position)) {
            bindFooter((F) holder, sectionIndex);
        } else {
            bindItem((VH) holder, sectionIndex, childIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionIndices == null) {
            rebuildPositions();
        }
        int sectionIndex = sectionIndices[position];
        int childIndex = itemIndices[position];

        return isHeader(position) ? getHeaderViewType(sectionIndex) :
                isFooter(position) ? getFooterViewType(sectionIndex) : getItemViewType(sectionIndex, childIndex);
    }


    public boolean isHeader(int position) {
        if (headerFlags == null) {
            rebuildPositions();
        }
        return headerFlags[position];
    }

    public boolean isFooter(int position) {
        if (footerFlags == null) {
            rebuildPositions();
        }
        return footerFlags[position];
    }

    /**
     * Determine if a view type represents a header or not.
     *
     * @param viewType the type to check
     * @return if the view type represents a header
     */
    protected boolean isHeaderViewType(int viewType) {
        return viewType == -1;
    }

    /**
     * Determine if a view type represents a footer or not.
     *
     * @param viewType the type to check
     * @return if the view type represents a footer
     */
    protected boolean isFooterViewType(int viewType) {
        return viewType == -2;
    }


    /**
     * @return the number of sections
     */
    protected abstract int getSectionCount();

    /**
     * @param section the section
     * @return the number of items in the section, not counting the header and footer
     */
    protected abstract int getSectionItemCount(int section);

    /**
     * 每个section中child 的view type
     *
     * @param section  the section
     * @param position the child's index within the section
     * @return the view type of the child
     */
    protected int getItemViewType(int section, int position) {
        return -3;
    }

    /**
     * Check whether the section has a footer.
     *
     * @param section the section
     * @return whether the section has a footer
     */
    protected abstract boolean hasFooter(int section);

    /**
     * Get the type of the header in the given section.
     * Override this to have multiple types of headers, i.e. for grids.
     *
     * @param section the section
     * @return the type of the header in the section
     */
    protected int getHeaderViewType(int section) {
        return -1;
    }

    /**
     * Get the type of the footer in the given section.
     * Override this to have multiple types of footers, i.e. for grids.
     *
     * @param section the section
     * @return the type of the footer in the section
     */
    protected int getFooterViewType(int section) {
        return -2;
    }

    /**
     * Create a view holder for an item view.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the view holder
     */
    protected abstract VH createItem(ViewGroup parent, int viewType);

    /**
     * Create a view holder for a header view.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the view holder
     */
    protected abstract H createHeader(ViewGroup parent, int viewType);

    /**
     * Create a view holder for a footer view.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the view holder
     */
    protected abstract F createFooter(ViewGroup parent, int viewType);

    /**
     * Bind a view holder that holds an item view.
     *
     * @param holder the view holder
     * @param section      the item's section
     * @param childIndex      the item's index within the section
     */
    protected abstract void bindItem(VH holder, int section, int childIndex);

    /**
     * Bind a view holder that holds a header view.
     *
     * @param holder  the view holder
     * @param section the header's section
     */
    protected abstract void bindHeader(H holder, int section);

    /**
     * Bind a view holder that holds a footer view.
     *
     * @param holder  the view holder
     * @param section the footer's section
     */
    protected abstract void bindFooter(F holder, int section);


    class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuildPositions();
        }
    }
}
