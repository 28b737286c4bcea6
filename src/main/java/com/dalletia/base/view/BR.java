package com.dalletia.base.view;

/**
 * The binding ids of this module's layouts, as the data-binding build numbers them.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
