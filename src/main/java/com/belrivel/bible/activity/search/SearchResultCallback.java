/*
 * Turns a search response into one flat list for the result adapter, reading only the first
 * response element. Index-list items come first and are marked type 3, then special-list items
 * marked type 2, then normal items appended with their type left as received. An empty or null
 * response goes through onNetError, which shows a "book not found" toast, and onSuccess is not
 * called.
 */
package com.belrivel.bible.activity.search;

import com.android.baseLib.util.PrintToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.model.SearchNewResultModel;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.picSelcted.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultCallback extends NoCacheCallback<List<SearchNewResultModel>> {
    @Override
    public void onNetError(String msg) {
        // The msg argument is ignored; every error shows the same fixed string resource.
        PrintToastUtil.showToast(StringUtil.getString(R.string.no_find_book));
    }

    @Override
    public void onNetSuccess(List<SearchNewResultModel> result) {
        if(result == null || result.size() == 0){
            // An empty response is treated as an error so the user sees the same toast as on a
            // network failure.
            onNetError("");
            return;
        }
        SearchNewResultModel newResultModel = result.get(0);
        if (newResultModel == null) {
            onNetError("");
            return;
        }

        List<SearchResultModel> indexList = newResultModel.getIndexList();
        List<SearchResultModel> specialList = newResultModel.getSpecialList();
        List<SearchResultModel> normalList = newResultModel.getNormalList();

        List<SearchResultModel> finalList = new ArrayList<>();

        if (indexList != null && indexList.size() > 0) {
            for (int i = 0; i < indexList.size(); i++) {
                SearchResultModel model = indexList.get(i);
                // Type 3 is what SearchResultAdapter checks to track a click as "tag".
                model.setResultType(3); // 设置是什么类型的item //3为tag上专属的item
                finalList.add(model);
            }
        }

        if (specialList != null && specialList.size() > 0) {
            for (int i = 0; i < specialList.size(); i++) {
                SearchResultModel model = specialList.get(i);
                model.setResultType(2); // 设置是什么类型的item //2为special列表的item
                finalList.add(model);
            }
        }

        if (normalList != null) {
            // Normal items are added without setResultType, so they keep whatever type the model
            // already holds.
            finalList.addAll(normalList);
        }

        onSuccess(finalList);
    }

    protected abstract void onSuccess(List<SearchResultModel> result);
}
