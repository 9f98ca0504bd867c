/*
 * Maps layout ids and binding-resource ids for data binding in this module. No layouts are
 * registered here: the layout-name table and the dynamic-layout table start empty, so getLayoutId
 * returns 0 for any tag and both getDataBinder overloads return null, leaving binding creation to
 * the mappers that collectDependencies returns. The resource-id name table holds five entries, ids
 * 0 to 4, built once when BrIdHolder is first used.
 */
package com.valvara.cleanmaster;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Lazy holder: the table is filled by class initialization on the first call to
     * convertBrIdToString, not when the outer class loads.
     */
    private static class BrIdHolder {
        static final SparseArray<String> namesById;

        static {
            SparseArray<String> _namesById = new SparseArray<String>(5);
            _namesById.put(0, StringDecryptor.decrypt(""));
            _namesById.put(1, StringDecryptor.decrypt(""));
            _namesById.put(2, StringDecryptor.decrypt(""));
            _namesById.put(3, StringDecryptor.decrypt(""));
            _namesById.put(4, StringDecryptor.decrypt(""));
            namesById = _namesById;
        }
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> idsByName;

        static {
            HashMap<String, Integer> res = new HashMap<String, Integer>(0);
            idsByName = res;
        }
    }

    private static final SparseIntArray dynamicLayoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // dynamicLayoutIds is empty, so get returns its default 0, this check never throws, and
        // the method falls through to null.
        if (dynamicLayoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty root array returns null before view[0] is read, which would otherwise
        // throw.
        if (view == null || view.length == 0) {
            return null;
        }
        if (dynamicLayoutIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdHolder.idsByName.get(tag);
        // Unknown tags map to 0, the id meaning no layout, rather than null.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 4 are absent, so SparseArray.get returns null for them.
        String tmpVal = BrIdHolder.namesById.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper and the second module's mapper are the ones asked for layouts
        // this mapper does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.imake.makemoney.DataBinderMapperImpl());
        return result;
    }
}
