/*
 * Reads a Bible version's plain text, from a downloaded file or the bundled default raw resource,
 * and splits it into books and chapters. Book titles are lines ending in whitespace, "1" and a
 * newline. analyzeBible stores books and then chapters through BibleTextRepository, while
 * saveRollListData keeps only the title list in BibleRollTitleCache. Read methods go through
 * GetBibleTextContext, and the verse lists are also reshaped here: multi-line entries are split
 * and the "chapter:verse" marker is stripped from each item. Overloads without id and name use the
 * version currently selected in CacheBibleVersion.
 */
package com.belrivel.bible.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.baseLib.BaseApplication;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.BibleRollTitleCache;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.newland.BibleSplitUtils;
import com.belrivel.bible.database.newland.GetBibleTextContext;
import com.belrivel.bible.database.table.BibleRollEntity;
import com.belrivel.bible.database.table.BibleSectionEntity;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleReadContentModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookReadUtil {

   private static HashMap<String, String> map = new HashMap<String, String>();


    /**
     * 获取txt文件的string
     * @param bibleId
     * @param bibleName
     * @return
     */
    public static String getTxtContent(String bibleId, String bibleName){
        // For the default name, the downloaded file is used only if its id is in the downloaded
        // list; otherwise, or if opening the file fails, the bundled text is read.
        InputStream is = null;
        if (bibleName.equals(Constants.BIBLE_DEFAULT_NAME)){
            final List<DownloadedBibleEntity> downloadedBibles = BibleLocalDataSourceImp.getInstance().getDownloadedBibleList();
            boolean hasDownloaded = false;
            for (DownloadedBibleEntity entity : downloadedBibles){
                if (entity.getId().equals(bibleId)){
                    hasDownloaded = true;
                }
            }
            if (hasDownloaded){
                is = getFileData(bibleId, bibleName);
            }
            if (is == null){
                is = MyApplication.getInstance().getResources().openRawResource(R.raw.default_bible);
            }
        }else {
            is = getFileData(bibleId, bibleName);
            // If the file for a non-default version cannot be opened, the bundled text is used and
            // the saved selection is switched back to the default version, so the stored choice
            // matches the text returned.
            if (is == null){
                is = MyApplication.getInstance().getResources().openRawResource(R.raw.default_bible);
                CacheBibleVersion.saveSelectedBibleId(Constants.BIBLE_DEFAULT_ID, Constants.BIBLE_DEFAULT_NAME, Constants.BIBLE_DEFAULT_SIMPLE_NAME);
            }
        }
        return getString(bibleName, is);
    }

    /**
     * 保存卷名list数据
     */
    public static void saveRollListData(){
        String bibleName = CacheBibleVersion.getBibleName();
        String bibleId = CacheBibleVersion.getBibleId();
        //判断是不是已经保存了卷名数据,如果有就不找了
        if (!BibleRollTitleCache.hasRollList(bibleId, bibleName)){
            ArrayList<String> rollTitles = new ArrayList<>();
            // A match is one line ending in whitespace, "1" and a newline, such as "Genesis 1\n";
            // "." does not cross newlines, so a match never spans two lines.
            final Pattern titlePattern = Pattern.compile(".*?\\s1\\n");
            final Matcher titleMatchers = titlePattern.matcher(getTxtContent(bibleId, bibleName));
            while (titleMatchers.find()){
                // Dropping the last three characters removes the whitespace, the "1" and the
                // newline, so "Genesis 1\n" yields "Genesis".
                rollTitles.add(titleMatchers.group().substring(0,titleMatchers.group().length() - 3));
            }
            //解析完保存
            BibleRollTitleCache.saveRollTitle(ArrayUtil.listToString(rollTitles), bibleId);
        }
    }

    /**
     * 解析圣经分页，保存到数据库
     * @param bibleName
     * @param bibleId
     * @param saveToDataBase 为true时即使数据已完整也重新解析
     */
    public static boolean analyzeBible(final String bibleName, final String bibleId, boolean saveToDataBase){
        // When not forced and the repository reports this id as complete, nothing is read or
        // written and true is returned; the full parse also ends by returning true.
        if (!saveToDataBase && BibleTextRepository.validateDataComplete(bibleId)){
            return true;
        }
        long insertStartTime = System.currentTimeMillis();
        /**卷名*/
        final ArrayList<String> rollTitles = new ArrayList<>();
        final Pattern titlePattern = Pattern.compile(".*?\\s1\\n");
        // The whole text is read once and reused for both title and chapter splitting.
        final String allData = getTxtContent(bibleId, bibleName);
        final Matcher titleMatchers = titlePattern.matcher(allData);
        while (titleMatchers.find()){
            rollTitles.add(titleMatchers.group());
        }
        /**获取卷名list*/

        List<BibleRollEntity> bibleRollList = new ArrayList<>(rollTitles.size());
        for (int indexRoll = 0; indexRoll < rollTitles.size(); indexRoll++){
            final BibleRollEntity rollEntity = new BibleRollEntity();
            //此处没有给ID
            rollEntity.setBibleId(Integer.parseInt(bibleId));
            rollEntity.setBibleName(bibleName);
            // rollIndex is the title's position in the text; analyzeRollContent pairs chapters
            // with books by this same order.
            rollEntity.setRollIndex(indexRoll);
            rollEntity.setRollName(rollTitles.get(indexRoll).substring(0, rollTitles.get(indexRoll).length() - 3));
            rollEntity.setSimpleName("");
            bibleRollList.add(rollEntity);
        }
        //保存数据
        BibleTextRepository.putAllRollList(bibleRollList);
        LogUtils.d("插入卷数量 + " + bibleRollList.size() + " 耗时:" + (System.currentTimeMillis() - insertStartTime));
        analyzeRollContent(bibleName, Integer.parseInt(bibleId), allData, bibleRollList);
        return true;
    }

    /**
     * 解析卷内容
     * @param bibleName
     * @param bibleId
     * @param allData 整个圣经text的string
     * @param dataList 卷名的list
     * @return 卷内容的list
     */
    private static List<String> analyzeRollContent(String bibleName, int bibleId, String allData, List<BibleRollEntity> dataList){
        List<String> tempTitlesList = new ArrayList<>();
        for (BibleRollEntity rollEntity : dataList) {
            // Titles are rebuilt as the name plus " 1\n" to serve as split markers, so "Genesis"
            // becomes "Genesis 1\n".
            tempTitlesList.add(rollEntity.getRollName() + " 1\n");
        }
        //切割出卷内容的list，下标相同
        List<String> rollContentList = BibleSplitUtils.splitBibleContent(tempTitlesList, allData);
        //保存卷内容到数据库
        List<BibleSectionEntity> sectionList = new ArrayList<>();
        long tempInsertTime = System.currentTimeMillis();
        for (int indexRoll = 0; indexRoll < dataList.size(); indexRoll++){
            String rollName = dataList.get(indexRoll).getRollName();
            //获取章节列表
            List<String> sectionContentList = analyzeSectionContent(rollContentList.get(indexRoll), rollName);
            //保存章节
            for (int i = 0; i < sectionContentList.size(); i++) {
                final BibleSectionEntity sectionEntity = new BibleSectionEntity();
                sectionEntity.setBibleId(bibleId);
                sectionEntity.setBibleName(bibleName);
                sectionEntity.setRollName(rollName);
                sectionEntity.setRollIndex(indexRoll);
                // sectionIndex is the zero-based position of the chapter in the list returned for
                // this book.
                sectionEntity.setSectionIndex(i);
                sectionEntity.setSectionContent(sectionContentList.get(i));
                sectionList.add(sectionEntity);
            }
        }
        // All chapters of all books are collected first and inserted in one call.
        BibleTextRepository.putAllSectionList(sectionList);
        LogUtils.d("插入章数量" + sectionList.size() + " 耗时:" + (System.currentTimeMillis() - tempInsertTime));
        return rollContentList;
    }

    /**
     * 解析章节内容，分页
     * @param rollContent 卷内容
     * @param titleStr 卷名
     * @return 章内容
     */
    private static List<String> analyzeSectionContent(String rollContent, String titleStr){
        List<String> tempTitleList = new ArrayList<>();
        // Chapter headings are the book name, optional whitespace, digits and a newline, for
        // example "Genesis 12\n"; the name goes into the pattern as is, so any regex characters in
        // it keep their regex meaning.
        final Pattern titlePattern = Pattern.compile(titleStr+ "\\s*?[0-9]+?\\n");
        final Matcher titleMatchers = titlePattern.matcher(rollContent);
        while (titleMatchers.find()){
            tempTitleList.add(titleMatchers.group());
        }
        // The matched headings act as the split markers for splitRollContent.
        return BibleSplitUtils.splitRollContent(tempTitleList, rollContent);
    }

    /**
     * 获取章节列表
     * @param rollIndex
     * @param bibleId
     * @param bibleName
     * @return
     */
    public static List<String> getSectionList(int rollIndex, String bibleId, String bibleName){
        GetBibleTextContext context = new GetBibleTextContext();
        return context.getSectionList(bibleId, bibleName, rollIndex);
    }

    /**
     * 根据书本索引获取章
     * @param rollIndex
     * @return
     */
    public static List<String> getSectionList(int rollIndex){
        return getSectionList(rollIndex, CacheBibleVersion.getBibleId(), CacheBibleVersion.getBibleName());
    }

    /**
     * 根据书本目录索引，已经章节索引获取章节内容
     * @param bibleId 圣经版本id
     * @param bibleName 圣经版本名称
     * @param rollIndex 卷索引
     * @param sectionIndex 章节索引
     * @return
     */
    public static List<String> getPartList(String bibleId, String bibleName, int rollIndex, int sectionIndex){
        GetBibleTextContext context = new GetBibleTextContext();
        List<String> partList = context.getPartList(bibleId, bibleName, rollIndex, sectionIndex);
        // Records, by original position, every entry that contains a newline; they are collected
        // before any list edits so the scan itself sees unshifted positions.
        SparseArray<String> indexDirection = new SparseArray<>();
        for (int index = 0; index < partList.size(); index++) {
            String section = partList.get(index);
            if (section.contains("\n")) {
                indexDirection.append(index,section);
            }
        }
        LogUtils.d("连续的章节" + indexDirection.toString());
        // Each split inserts one element, so j is added to the original position to account for
        // earlier inserts. Example: ["1:1 a", "1:2 b\n1:3 c", "1:4 d\n1:5 e"] records 1 and 2. At
        // j=0, index 1 becomes "1:2 b", "1:3 c". At j=1 the work happens at 2+1=3, giving five
        // entries in order.
        for (int j = 0; j < indexDirection.size(); j++) {
            int originIndex = indexDirection.keyAt(j);
            String sectionContent = indexDirection.get(originIndex);
            String[] split = sectionContent.split("\n");
            if (split.length > 1) {
                // 含多行的条目拆成第一行和其余部分两条
                String c1 = sectionContent.substring(sectionContent.indexOf("\n")+1);
                partList.set(originIndex + j,c1);
                partList.add(originIndex + j,split[0]);
            }
        }
        List<String> data = new ArrayList<String>(partList.size());
        for (int index = 0; index < partList.size(); index++){
            String partStr = partList.get(index);
            // Removes the "chapter:verse" marker found by getPartId, leaving only the verse text.
            partStr = partStr.replace(getPartId(partStr), "");
            data.add(partStr);
        }
       return data;
    }

    /**
     * 获取章节
     * @param rollIndex
     * @param sectionIndex
     * @return
     */
    public static List<String> getPartList(int rollIndex, int sectionIndex){
        return getPartList(CacheBibleVersion.getBibleId(), CacheBibleVersion.getBibleName(), rollIndex, sectionIndex);
    }

    /**
     * 获取卷列表
     * @param bibleId
     * @param bibleName
     * @return
     */
    public static List<String> getRollList(String bibleId, String bibleName){
        GetBibleTextContext context = new GetBibleTextContext();
        return context.getRollList(bibleId, bibleName);
    }

    /**
     * 获取卷列表
     * @return
     */
    public static List<String> getRollList(){
        return getRollList(CacheBibleVersion.getBibleId(), CacheBibleVersion.getBibleName());
    }

    /**
     * 获取章节信息
     * @param bibleId 圣经id
     * @param bibleName 圣经名称
     * @param rollIndex 卷索引
     * @param sectionIndex 章节索引
     * @return
     */
    public static List<BibleReadContentModel> getPartList(final int rollIndex, final int sectionIndex, final String bibleName, final String bibleId){
        // Does the same splitting as the string version, but each item becomes a model whose
        // numbers come from its marker.
        final List<BibleReadContentModel> data = new ArrayList<>();
        GetBibleTextContext context = new GetBibleTextContext();
        List<String> partList = context.getPartList(bibleId, bibleName, rollIndex, sectionIndex);
        SparseArray<String> indexDirection = new SparseArray<>();
        for (int index = 0; index < partList.size(); index++) {
            final String section = partList.get(index);
            if (section.contains("\n")) {
                indexDirection.append(index,section);
            }
        }
        LogUtils.d("连续的章节" + indexDirection.toString());
        for (int j = 0; j < indexDirection.size(); j++) {
            int originIndex = indexDirection.keyAt(j);
            String sectionContent = indexDirection.get(originIndex);
            String[] split = sectionContent.split("\n");
            if (split.length > 1) {
                // 含多行的条目拆成第一行和其余部分两条
                String c1 = sectionContent.substring(sectionContent.indexOf("\n")+1);
                partList.set(originIndex + j,c1);
                partList.add(originIndex + j,split[0]);
            }
        }
        for (int index = 0; index < partList.size(); index++){
            String partStr = partList.get(index);
            String currentPartId = getPartId(partStr);
            partStr = partStr.replace(currentPartId, "");
            final BibleReadContentModel contentModel = new BibleReadContentModel();
            // For the marker "3:16", partId is 16 and sectionId is 3 - 1 = 2, a zero-based
            // chapter; every item needs a marker for these parses to succeed.
            contentModel.setPartId(Integer.parseInt(currentPartId.split(":")[1]));
            contentModel.setSectionId(Integer.parseInt(currentPartId.split(":")[0]) - 1);
            contentModel.setContentStr(partStr);
            contentModel.setBibleId(Integer.parseInt(bibleId));
            contentModel.setBibleName(bibleName);
            // Marks the item as belonging to the currently selected version by comparing version
            // names.
            contentModel.setCurrentBible(CacheBibleVersion.getBibleName().equals(bibleName));
            data.add(contentModel);
        }
        return data;
    }


    /**
     * Returns the last "digits:digits" match in the item, so a later marker wins over an earlier
     * one; the result is an empty string when there is none.
     */
    private static String getPartId(String sectionItem) {
        Pattern pattern = Pattern.compile("\\d+:\\d+");
        Matcher matcher = pattern.matcher(sectionItem);
        String currentPartId = "";
        while (matcher.find()) {
            currentPartId = matcher.group();
        }
        return currentPartId;
    }

    /**
     * Reads the stream as UTF-8 line by line and ends every line with "\n", so "\r\n" endings
     * become "\n", as the title patterns need. An IOException during the read returns the text
     * gathered so far.
     */
    private static String getString(String id, InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            LogUtils.e("异常了?");
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the underlying stream opened by the caller.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static InputStream getFileData(String bibleId, String bibleName) {
        String filepath = null;
        File file = null;
        if (TextUtils.isEmpty(bibleId)){
            return null;
        }
        final List<DownloadedBibleEntity> downloadedBibles = BibleLocalDataSourceImp.getInstance().getDownloadedBibleList();
        // The first entry whose id matches supplies the local path.
        for (DownloadedBibleEntity downloadedBible : downloadedBibles){
            if (downloadedBible.getId().equals(bibleId)){
                filepath = downloadedBible.getLocalPath();
                break;
            }
        }
        if (filepath == null){
            //不在已下载列表中时使用旧的下载路径
            filepath = BibleFileUtils.getOldBibleDownloadPath(BaseApplication.getContext(), bibleName);
        }
        try {
            file = new File(filepath);
            // The caller owns the returned stream; getString closes it after reading.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
