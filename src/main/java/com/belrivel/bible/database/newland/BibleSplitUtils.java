/*
 * Splits a text into pieces at every occurrence of any of the given book ids. The ids are joined
 * with "|", so the split pattern is a regular-expression alternation. An empty id list returns the
 * whole text as the only item, and each split's duration goes to the debug log.
 */
package com.belrivel.bible.database.newland;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BibleSplitUtils {

    public static List<String> splitBibleContent(List<String> bookIds, String bibleTxtContent) {
        if(EmptyUtils.assertEmpty(bookIds)){
            return Collections.singletonList(bibleTxtContent);
        }
        long start = System.currentTimeMillis();
        // The ids become regex source as they stand, so characters such as "." or "(" inside an id
        // act as pattern syntax rather than literal text.
        String[] arrays = bibleTxtContent.split(ArrayUtil.listToString(bookIds,"|"));
        LogUtils.d("切割整本圣经耗时"+(System.currentTimeMillis()-start));
        ArrayList<String> result = new ArrayList<>(Arrays.asList(arrays));
        //因为第一个匹配项是空字符串，所以要移除掉
        result.remove(0);
        return result;
    }

    public static List<String> splitRollContent(List<String> bookIds, String bookContent) {
        if (EmptyUtils.assertEmpty(bookIds)) {
            return Collections.singletonList(bookContent);
        }
        long start = System.currentTimeMillis();
        String[] arrays = bookContent.split(ArrayUtil.listToString(bookIds, "|"));
        LogUtils.d("切割卷内容耗时" + (System.currentTimeMillis() - start));

        // Unlike splitBibleContent, the piece before the first id is kept, so index 0 is an empty
        // string whenever the content begins with an id.
        ArrayList<String> result = new ArrayList<>(Arrays.asList(arrays));
        return result;
    }
}
