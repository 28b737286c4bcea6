// Stand-in for BRVAH 2.x's IExpandable (com.chad.library.adapter.base.entity): an item that holds sub-items at a level.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    List<T> getSubItems();

    int getLevel();
}
