/*
 * LinkedList that turns exceptions from its end, indexed and insert operations into null returns
 * or logged no-ops. It catches what the superclass throws instead of checking indexes first; only
 * subList tests the range up front.
 */
package com.dalletia.security_mechanism.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalletia.security_mechanism.support.Constants;
import com.dalletia.security_mechanism.support.utils.Logger;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class AdMobLinkedList<E> extends LinkedList<E> {

    public static final String TAG = "AdMobLinkedList";

    @Nullable
    @Override
    public E getFirst() {
        try {
            return super.getFirst();
        } catch (Exception e) {
            // On an empty list the superclass throws NoSuchElementException, which becomes null
            // here; a stored null first element looks the same.
            return null;
        }
    }

    @Nullable
    @Override
    public E getLast() {
        try {
            return super.getLast();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public E removeFirst() {
        try {
            return super.removeFirst();
        } catch (Exception e) {
            // Still removes nothing when the list is empty; null is returned in place of the
            // exception.
            return null;
        }
    }

    @Nullable
    @Override
    public E removeLast() {
        try {
            return super.removeLast();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void add(int index, @Nullable E element) {
        try {
            super.add(index, element);
        } catch (Exception e) {
            // Any exception is logged with the same index message, whatever its cause, and the
            // element is not added.
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
        }
    }

    @Override
    public boolean addAll(int index, @Nullable Collection<? extends E> c) {
        try {
            return super.addAll(index, c);
        } catch (Exception e) {
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
            // false here means the insert threw; the superclass also returns false for an empty c.
            return false;
        }
    }

    @Nullable
    @Override
    public E get(int index) {
        try {
            return super.get(index);
        } catch (Exception e) {
            // An index outside 0 to size()-1 yields null instead of an exception.
            return null;
        }
    }

    @NonNull
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > size() || fromIndex > toIndex) {// 索引越界
            Logger.e(TAG, Constants.ERROR_INDEX_ILLEGAL);
            // Returns this list itself on a bad range, so changes to the result affect the whole
            // list.
            return this;
        } else {
            return super.subList(fromIndex, toIndex);
        }
    }
}
