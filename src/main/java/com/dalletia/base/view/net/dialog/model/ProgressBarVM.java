package com.dalletia.base.view.net.dialog.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * The view model of the dialog_progress_bar_circle layout: the message shown under the progress
 * circle (null shows the default loading text and hides the line).
 */
public class ProgressBarVM extends ViewModel {

    private final MutableLiveData<CharSequence> message = new MutableLiveData<>();

    public MutableLiveData<CharSequence> getMessage() {
        return message;
    }
}
