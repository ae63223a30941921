/*
 * Maps layout ids and binding tags to generated bindings for this module, which holds no layouts
 * of its own. Its lookup tables are static, and all but the single id name are empty. Lookups
 * therefore return null or zero, and the real binding work falls to the dependency mapper it
 * lists.
 */
package edu.ellero.dinoreadflutter;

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
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper is the single dependency, consulted for layouts this mapper
        // does not know.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return LocalIdNames.localNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for absent keys and the table is empty, so every layout id
        // returns null here.
        if (tagRequiredLayouts.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0 || tagRequiredLayouts.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // A null tag or one missing from the empty map gives 0.
        if (tag == null || (num = TagLayoutIds.layoutIds.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    public static class LocalIdNames {
        public static final SparseArray<String> localNames = new SparseArray<>(1);

        private LocalIdNames() {
        }

        static {
            // Id 0 maps to "_all", and any other id gets null from SparseArray.get.
            localNames.put(0, "_all");
        }
    }

    public static class TagLayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private TagLayoutIds() {
        }
    }

    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);
}
