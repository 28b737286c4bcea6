package com.belrivel.bible.manager;

/**
 * Title: Ereg_Constants ,Description: 正则表达式常量集合
 */
public class Ereg_Constants {
	/**
	 * Section章节内容正则
	 */
	public static final String RE_ReadLastSecContent = "(.*?\\s)*";
	/**
	 * rollId 方法　文件取出卷标题正则
	 */
	public static final String RE_ReadRollTitle = ".*?\\s1\\n";
	/**
	 * 经文内容正则
	 */
	public static final String RE_ReadPartContent = "[0-9]+:[0-9]+\\s*.*?\\n";
	/**
	 * partid 方法　文章节差提取经文头正则
	 */
	public static final String RE_ReadPartHead = "\\d+:\\d+";
	/**
	 * 文换行匹配
	 */
	public static final String RE_ReadSectionContent = "(.*?\\n)*";
	/**
	 * 章数匹配
	 */
	public static final String RE_ReadSectionHead = "\\s*?[0-9]+?\\n";
}
