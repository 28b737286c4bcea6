package com.belrivel.bible.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the tags of the paper-edition HTML that Html.fromHtml does not know. Html would show the
 * text inside head, title, style and script as if it were chapter text; this handler drops it.
 * Other unknown tags (html, body, section, …) keep their text.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Deque<Integer> mHiddenStarts = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!isHidden(tag)) {
            return;
        }
        if (opening) {
            mHiddenStarts.push(output.length());
        } else if (!mHiddenStarts.isEmpty()) {
            int start = mHiddenStarts.pop();
            if (start < output.length()) {
                output.delete(start, output.length());
            }
        }
    }

    private static boolean isHidden(String tag) {
        return "head".equalsIgnoreCase(tag) || "title".equalsIgnoreCase(tag)
                || "style".equalsIgnoreCase(tag) || "script".equalsIgnoreCase(tag);
    }
}
