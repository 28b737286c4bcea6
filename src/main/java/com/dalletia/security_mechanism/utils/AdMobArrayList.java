/*
 * ArrayList whose indexed operations return a fallback instead of throwing when the index is out
 * of range. add and addAll also log the bad index, while get and set stay silent.
 */
package com.dalletia.security_mechanism.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalletia.security_mechanism.support.Constants;
import com.dalletia.security_mechanism.support.utils.IndexCheck;
import com.dalletia.security_mechanism.support.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AdMobArrayList<E> extends ArrayList<E> {
  public static final String TAG = "AdMobArrayList";

    /**
     * 若索引越界，返回null
     */
    @Nullable
    @Override
    public E get(int index) {
        if (!IndexCheck.isLegal(index, size())) {
            // A null result cannot be told apart from a stored null element.
            return null;
        } else {
            return super.get(index);
        }
    }

    /**
     * 若索引越界，则不进行修改，直接返回而不报错
     */
    @Override
    public E set(int index, E element) {
        if (!IndexCheck.isLegal(index, size())) {
            // Nothing is stored, and the passed element is returned in place of a previous value.
            return element;
        } else {
            return super.set(index, element);
        }
    }


    /**
     * 若索引越界，则不进行add，直接返回而不报错
     */
    @Override
    public void add(int index, E element) {
        // index == size() is allowed and appends, as in ArrayList.
        if (index > size() || index < 0) {
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
        } else {
            super.add(index, element);
        }
    }

    /**
     * 若索引越界，则不进行addAll，直接返回而不报错
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if (index > size() || index < 0) {
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
            return false;
        } else {
            // Also returns false when c is empty, since nothing was added.
            return super.addAll(index, c);
        }
    }

    /**
     * 若索引越界，则不进行subList，直接返回而不报错
     */
    @NonNull
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > size() || fromIndex > toIndex) {// 索引越界
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
            // Returns the whole list itself, so writes through the result reach every element;
            // with size 3, subList(1, 5) yields all three.
            return this;
        } else {
            return super.subList(fromIndex, toIndex);
        }
    }
}
