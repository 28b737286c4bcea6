/*
 * Puts a TextView's text into a Spannable and builds the verse ranges from it once, in findVerses.
 * From then on, mSpannable and mVerses describe the text as it was at build time. Touch listeners
 * on the TextView record the press point; the long-click and click handlers turn it into an offset
 * with offsetAt and then into a verse with verseAt. mSelectionStart and mSelectionEnd hold the
 * selection and are painted by one reused BackgroundColorSpan. select and clearSelection keep that
 * span, the two handle windows and the menu window in step. Underlines are VerseLineSpans on the
 * same Spannable.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text selection on the paper edition of a chapter. The verses are found by their numbers, which
 * the chapter HTML sets as superscripts ("<sup>3</sup>"): a verse runs from its number to the next
 * one. A long press selects the verse under the finger; two handles move the ends of the selection,
 * and a menu above it offers copy, underline (or cancel underline on an underlined verse), share
 * and inspiration. Each menu action reports the verse where the selection starts. A tap on an
 * underlined verse selects it as well; any other tap clears the selection, or, with none, goes to
 * the click listener.
 */
public class SelectTextHelper {

    /**
     * The labels double as action keys: showMenu hands each label to onMenuItem, which switches on
     * these same constants.
     */
    private static final String MENU_COPY = "复制";
    private static final String MENU_LINE = "划线";
    private static final String MENU_CANCEL_LINE = "取消划线";
    private static final String MENU_SHARE = "分享";
    private static final String MENU_IDEA = "灵感";

    private final TextView mTextView;
    private final int mSelectedColor;
    /**
     * Handle width and height in pixels, converted from dp once. It also serves as the vertical
     * gap when placing the menu and reading a dragged handle's position.
     */
    private final int mCursorHandleSize;
    private final int mCursorHandleColor;
    private final Spannable mSpannable;
    /**
     * Verses in text order. Each runs from its superscript to just before the next one, with
     * trailing whitespace cut.
     */
    private final List<Verse> mVerses = new ArrayList<>();
    private OnSelectListener mSelectListener;
    private OnClickListener mOnClickListener;

    private float mTouchX;
    private float mTouchY;
    /**
     * Both are -1 while nothing is selected. onTap, onMenuItem and the handles check this value.
     */
    private int mSelectionStart = -1;
    private int mSelectionEnd = -1;
    /**
     * One span object is reused for every selection, so each setSpan moves it instead of adding
     * another.
     */
    private BackgroundColorSpan mSelectionSpan;
    private PopupWindow mMenuWindow;
    private PopupWindow mStartHandleWindow;
    private PopupWindow mEndHandleWindow;

    private SelectTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mSelectedColor = builder.mSelectedColor;
        mCursorHandleColor = builder.mCursorHandleColor;
        mCursorHandleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                builder.mCursorHandleSizeInDp, mTextView.getResources().getDisplayMetrics());
        // Sets the text again as SPANNABLE so that getText returns a Spannable that later setSpan
        // calls change in place. The cast below relies on this.
        mTextView.setText(mTextView.getText(), TextView.BufferType.SPANNABLE);
        mSpannable = (Spannable) mTextView.getText();
        findVerses();
        // Returns false so the TextView still handles the event and fires its long-click and click
        // listeners. Only the down position is kept, for their use.
        mTextView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mTouchX = event.getX();
                mTouchY = event.getY();
            }
            return false;
        });
        mTextView.setOnLongClickListener(v -> {
            // Long-click and click carry no position, so the down point stored above is used to
            // locate the verse.
            Verse verse = verseAt(offsetAt(mTouchX, mTouchY));
            if (verse == null) {
                // Returning false leaves a long press outside any verse to the TextView's own
                // handling.
                return false;
            }
            select(verse.start, verse.end);
            return true;
        });
        mTextView.setOnClickListener(v -> onTap());
    }

    /**
     * Each superscript that holds a number starts a verse.
     */
    private void findVerses() {
        SuperscriptSpan[] spans = mSpannable.getSpans(0, mSpannable.length(), SuperscriptSpan.class);
        List<int[]> starts = new ArrayList<>();
        for (SuperscriptSpan span : spans) {
            int start = mSpannable.getSpanStart(span);
            String number = mSpannable.subSequence(start, mSpannable.getSpanEnd(span)).toString().trim();
            // Only superscripts made entirely of digits after trimming start a verse. Others are
            // skipped.
            if (number.matches("\\d+")) {
                starts.add(new int[]{start, Integer.parseInt(number)});
            }
        }
        // Sorting by position puts the verses in text order, whatever order getSpans returned them
        // in.
        Collections.sort(starts, (a, b) -> a[0] - b[0]);
        for (int i = 0; i < starts.size(); i++) {
            int start = starts.get(i)[0];
            // A verse ends where the next number starts, and the last one ends at the end of the
            // text. For example, numbers at 0 and 40 give the first verse 0..40 before trimming.
            int end = i + 1 < starts.size() ? starts.get(i + 1)[0] : mSpannable.length();
            // Trailing spaces and line breaks are dropped, so the highlight and underline stop at
            // the last visible character.
            while (end > start && Character.isWhitespace(mSpannable.charAt(end - 1))) {
                end--;
            }
            // The id is the parsed number written back out, so "03" becomes "3".
            mVerses.add(new Verse(String.valueOf(starts.get(i)[1]), start, end));
        }
    }

    /**
     * The offset of the character under the point (in the TextView's coordinates): on the line at
     * y, the last visible character whose left edge is at or before x.
     */
    private int offsetAt(float x, float y) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            // Before layout there is no position. -1 matches no verse in verseAt.
            return -1;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll.
        float lineX = x - mTextView.getTotalPaddingLeft() + mTextView.getScrollX();
        int line = layout.getLineForVertical((int) (y - mTextView.getTotalPaddingTop() + mTextView.getScrollY()));
        int offset = layout.getLineStart(line);
        // Walks the line left to right and keeps the last character that starts at or before
        // lineX. A touch left of the text returns the line start.
        for (int i = offset + 1; i < layout.getLineVisibleEnd(line); i++) {
            if (layout.getPrimaryHorizontal(i) > lineX) {
                break;
            }
            offset = i;
        }
        return offset;
    }

    private Verse verseAt(int offset) {
        for (Verse verse : mVerses) {
            // Ranges are half-open, so an offset in the trimmed whitespace after a verse belongs
            // to no verse.
            if (offset >= verse.start && offset < verse.end) {
                return verse;
            }
        }
        return null;
    }

    /**
     * The verse at start or, when start lies outside every verse, the first verse that begins
     * before end.
     */
    private Verse verseIn(int start, int end) {
        Verse found = verseAt(start);
        if (found != null) {
            return found;
        }
        for (Verse verse : mVerses) {
            if (verse.start >= start && verse.start < end) {
                return verse;
            }
        }
        return null;
    }

    private boolean isUnderlined(Verse verse) {
        return mSpannable.getSpans(verse.start, verse.end, VerseLineSpan.class).length > 0;
    }

    private void onTap() {
        // While a selection shows, any tap only clears it, even a tap on another verse.
        if (mSelectionStart >= 0) {
            clearSelection();
            return;
        }
        Verse verse = verseAt(offsetAt(mTouchX, mTouchY));
        if (verse != null && isUnderlined(verse)) {
            select(verse.start, verse.end);
        } else if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }

    /**
     * Underlines exactly the verses whose numbers are listed.
     */
    public void setSpannable(List<String> partIds) {
        // Removes only VerseLineSpans, so any other underlines in the text stay.
        for (VerseLineSpan span : mSpannable.getSpans(0, mSpannable.length(), VerseLineSpan.class)) {
            mSpannable.removeSpan(span);
        }
        for (Verse verse : mVerses) {
            // Ids are compared as strings, so "3" matches verse 3. A null list just removes every
            // verse underline.
            if (partIds != null && partIds.contains(verse.id)) {
                underline(verse);
            }
        }
    }

    private void underline(Verse verse) {
        // Prevents a second span from being stacked on a verse that is already underlined.
        if (!isUnderlined(verse)) {
            mSpannable.setSpan(new VerseLineSpan(), verse.start, verse.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Clears the selection and lets go of the TextView.
     */
    public void destroy() {
        clearSelection();
        // Drops the callbacks and the TextView listeners set in the constructor. The verse
        // underlines stay in the text.
        mSelectListener = null;
        mOnClickListener = null;
        mTextView.setOnTouchListener(null);
        mTextView.setOnLongClickListener(null);
        // setOnLongClickListener had made the view long-clickable, so this is turned off again
        // here.
        mTextView.setLongClickable(false);
        mTextView.setOnClickListener(null);
    }

    private void select(int start, int end) {
        mSelectionStart = start;
        mSelectionEnd = end;
        // Created on first use with the configured color, then reused for later selections.
        if (mSelectionSpan == null) {
            mSelectionSpan = new BackgroundColorSpan(mSelectedColor);
        }
        // Exclusive bounds keep the highlight from growing over text inserted at its edges.
        mSpannable.setSpan(mSelectionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The handles are placed first, then the menu. Both take their positions from the same two
        // offsets.
        showHandles();
        showMenu();
    }

    private void clearSelection() {
        mSelectionStart = -1;
        mSelectionEnd = -1;
        if (mSelectionSpan != null) {
            mSpannable.removeSpan(mSelectionSpan);
        }
        // The handle windows are only hidden, not released, so showHandles reuses them next time.
        dismiss(mMenuWindow);
        dismiss(mStartHandleWindow);
        dismiss(mEndHandleWindow);
    }

    private static void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    private void onMenuItem(String item) {
        if (mSelectionStart < 0) {
            return;
        }
        // The text and range are read before clearSelection resets them to -1.
        CharSequence text = mSpannable.subSequence(mSelectionStart, mSelectionEnd).toString();
        int start = mSelectionStart;
        int end = mSelectionEnd;
        // The verse is found from the selection start, so a selection covering several verses acts
        // on the first one.
        Verse verse = verseIn(start, end);
        OnSelectListener listener = mSelectListener;
        clearSelection();
        // Copy works on any text. The other actions need a verse and stop here when there is none.
        if (listener == null || (verse == null && !MENU_COPY.equals(item))) {
            return;
        }
        switch (item) {
            case MENU_COPY:
                listener.onCopy(text);
                break;
            case MENU_LINE:
                // Underlines the whole verse at the start, even if less was selected. The listener
                // receives the selection range, not the verse range.
                underline(verse);
                listener.onTextSelected(verse.id, start, end, false);
                break;
            case MENU_CANCEL_LINE:
                // Cancelling removes all of the verse's underline spans and reports the verse's
                // own bounds.
                for (VerseLineSpan span : mSpannable.getSpans(verse.start, verse.end, VerseLineSpan.class)) {
                    mSpannable.removeSpan(span);
                }
                listener.onTextSelected(verse.id, verse.start, verse.end, true);
                break;
            case MENU_SHARE:
                // findVerses accepted only digit ids, so parseInt turns the id back into the verse
                // number.
                listener.onShare(text, Integer.parseInt(verse.id));
                break;
            case MENU_IDEA:
                listener.onIdea(Integer.parseInt(verse.id));
                break;
            default:
                break;
        }
    }

    private void showMenu() {
        Verse verse = verseIn(mSelectionStart, mSelectionEnd);
        Context context = mTextView.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(4));
        menu.setBackground(background);
        // The second item becomes cancel-underline when the verse at the selection start is
        // already underlined.
        String lineItem = verse != null && isUnderlined(verse) ? MENU_CANCEL_LINE : MENU_LINE;
        for (String item : new String[]{MENU_COPY, lineItem, MENU_SHARE, MENU_IDEA}) {
            TextView itemView = new TextView(context);
            itemView.setText(item);
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setPadding(dp(12), dp(8), dp(12), dp(8));
            // Each lambda captures its own label, which onMenuItem then matches to an action.
            itemView.setOnClickListener(v -> onMenuItem(item));
            menu.addView(itemView);
        }
        // Measured unbounded before showing, so its width and height are known for placing it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menu.measure(spec, spec);
        // Any menu still open is closed before the new window replaces it.
        dismiss(mMenuWindow);
        mMenuWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] point = positionOf(mSelectionStart);
        // Centred on the start offset and kept from going past the left edge. For example, a start
        // at x 100 with a menu 300 wide gives x 0.
        int x = Math.max(0, point[0] - menu.getMeasuredWidth() / 2);
        // positionOf gives the bottom of the line. Going up one line height reaches the line's
        // top, and going up the menu's height more places the menu above it.
        int y = point[1] - lineHeight() - menu.getMeasuredHeight();
        // When there is no room above, the menu goes below the selection's last line, past the
        // handles.
        if (y < 0) {
            y = positionOf(mSelectionEnd)[1] + mCursorHandleSize;
        }
        mMenuWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, x, y);
    }

    private void showHandles() {
        if (mStartHandleWindow == null) {
            // Both handle windows are created together on first use and only moved after that.
            mStartHandleWindow = newHandleWindow(true);
            mEndHandleWindow = newHandleWindow(false);
        }
        placeHandle(mStartHandleWindow, mSelectionStart, true);
        placeHandle(mEndHandleWindow, mSelectionEnd, false);
    }

    private PopupWindow newHandleWindow(boolean isStart) {
        // Square windows of the handle size. Clipping is off so a handle may extend past the
        // screen edge.
        PopupWindow window = new PopupWindow(new CursorHandle(mTextView.getContext(), isStart), mCursorHandleSize, mCursorHandleSize);
        window.setClippingEnabled(false);
        return window;
    }

    private void placeHandle(PopupWindow window, int offset, boolean isStart) {
        int[] point = positionOf(offset);
        // The start handle sits left of its offset and the end handle right of it. Both hang below
        // the line.
        int x = isStart ? point[0] - mCursorHandleSize : point[0];
        if (window.isShowing()) {
            // -1 keeps the window's current width and height.
            window.update(x, point[1], -1, -1);
        } else {
            window.showAtLocation(mTextView, Gravity.NO_GRAVITY, x, point[1]);
        }
    }

    /**
     * The window position of the bottom of the line at offset, at the offset's x.
     */
    private int[] positionOf(int offset) {
        int[] location = new int[2];
        mTextView.getLocationInWindow(location);
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            // Before layout, the TextView's own window location is returned.
            return location;
        }
        int line = layout.getLineForOffset(offset);
        // Layout x plus padding, minus scroll, gives view x. Adding the view's window location
        // gives the window coordinates that showAtLocation with NO_GRAVITY takes.
        int x = (int) layout.getPrimaryHorizontal(offset) + mTextView.getTotalPaddingLeft() - mTextView.getScrollX() + location[0];
        int y = layout.getLineBottom(line) + mTextView.getTotalPaddingTop() - mTextView.getScrollY() + location[1];
        return new int[]{x, y};
    }

    private int lineHeight() {
        return mTextView.getLineHeight();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mTextView.getResources().getDisplayMetrics());
    }

    /**
     * A handle at one end of the selection; dragging it moves that end, keeping at least one
     * character selected.
     */
    private class CursorHandle extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean mIsStart;

        CursorHandle(Context context, boolean isStart) {
            super(context);
            mIsStart = isStart;
            mPaint.setColor(mCursorHandleColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A circle with one square corner at the top: top-right for the start handle and
            // top-left for the end handle. Given the placement in placeHandle, that corner meets
            // the offset.
            float radius = mCursorHandleSize / 2f;
            canvas.drawCircle(radius, radius, radius, mPaint);
            if (mIsStart) {
                canvas.drawRect(radius, 0, mCursorHandleSize, radius, mPaint);
            } else {
                canvas.drawRect(0, 0, radius, radius, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mSelectionStart < 0) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The menu hides while a handle moves and is rebuilt on release.
                    dismiss(mMenuWindow);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int[] location = new int[2];
                    // Raw coordinates are used because the handle's own window moves under the
                    // finger. Subtracting the TextView's screen location turns them into view
                    // coordinates.
                    mTextView.getLocationOnScreen(location);
                    int offset = offsetAt(event.getRawX() - location[0],
                            event.getRawY() - location[1] - mCursorHandleSize);
                    if (mIsStart) {
                        // For example, with the end at 50, dragging the start handle past it gives
                        // a start of 49.
                        mSelectionStart = Math.min(offset, mSelectionEnd - 1);
                    } else {
                        mSelectionEnd = Math.max(offset, mSelectionStart + 1);
                    }
                    // Setting the same span object again moves the highlight rather than adding a
                    // second one.
                    mSpannable.setSpan(mSelectionSpan, mSelectionStart, mSelectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showHandles();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The menu is rebuilt, so its underline item matches the verse now at the
                    // start.
                    showMenu();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * A verse number with its half-open range in mSpannable.
     */
    private static class Verse {
        final String id;
        final int start;
        final int end;

        Verse(String id, int start, int end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * The underline of an underlined verse, told apart from other underlines in the text.
     */
    private static class VerseLineSpan extends UnderlineSpan {
    }

    public static class Builder {
        private final TextView mTextView;
        /**
         * Defaults for the selection color, handle size in dp and handle color, used unless a
         * setter changes them.
         */
        private int mSelectedColor = 0xFFF9CBCB;
        private int mCursorHandleSizeInDp = 20;
        private int mCursorHandleColor = Color.RED;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            mSelectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(int cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }

    /**
     * Menu actions, each called after the selection and its popups are cleared.
     */
    public interface OnSelectListener {
        /**
         * A selection was underlined (isCancel false) or an underline was removed (isCancel true).
         * startSubstring is the number of the verse where the selection starts.
         */
        void onTextSelected(String startSubstring, int start, int end, boolean isCancel);

        /**
         * The text is a plain String copy of the selection, without spans.
         */
        void onCopy(CharSequence text);

        /**
         * partId is the number of the verse where the selection starts.
         */
        void onShare(CharSequence text, int partId);

        void onIdea(int partId);
    }

    /**
     * Receives taps that neither clear a selection nor land on an underlined verse.
     */
    public interface OnClickListener {
        void onClick();
    }
}
