/*
 * Inflates the comparison header layout without a parent and binds its current-Bible text view
 * through ButterKnife. getView supplies the view for use as a list header, setCurrentBible writes
 * its text, and detach releases the bindings.
 */
package com.belrivel.bible.activity.comparision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrivel.bible.R;

public class ComparisonHeaderHolder {
    private Context context;
    private View view;
    @BindView(R.id.tv_current_bible)
    TextView tvCurrentBible;
    private Unbinder bind;

    public ComparisonHeaderHolder(Context context) {
        this.context = context;
        // With a null root and attach set to false, layout params come from the parent that later
        // adds this view.
        view = LayoutInflater.from(context).inflate(R.layout.header_bible_comparasion, null, false);
        bind = ButterKnife.bind(this, view);
        initView();
    }
    public View getView() {
        return view;
    }
    /**
     * After this call tvCurrentBible is null, so setCurrentBible must not be called again.
     */
    public void detach() {
        bind.unbind();
    }

    public void setCurrentBible(String currentBible) {
        tvCurrentBible.setText(currentBible);
    }

    private void initView() {
    }
}
