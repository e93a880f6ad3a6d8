/*
 * Contract between the tag list screen and its presenter: the presenter loads, lists and deletes
 * tags, and calls back into the view when a load finishes, fails or a delete completes.
 */
package com.taldano.android.starfast.ui.care.tag;

import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.ui.base.MvpPresenter;
import com.taldano.android.starfast.ui.base.MvpView;

import java.util.List;

/**
 * 关怀组功能契约
 */
public interface TagContract {

    interface TagView extends MvpView {

        void onDataLoaded();

        void onLoadFailed();

        void onTagDeleted();
    }

    interface TagPresenter extends MvpPresenter {

        List<Tag> getTags();

        void deleteTag(Tag tag);

        void loadData();
    }
}
