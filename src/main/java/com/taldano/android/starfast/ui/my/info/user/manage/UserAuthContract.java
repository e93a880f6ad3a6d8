package com.taldano.android.starfast.ui.my.info.user.manage;

import com.taldano.android.starfast.model.response.AuthListResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

/**
 * The rights of one staff member: listed, switched one by one, or the staff member deleted.
 */
public interface UserAuthContract {

    interface UserAuthView extends BaseView {

        void showAuthList(List<AuthListResModel> authList);

        void onAuthToggled();

        /**
         * The staff member's change is done (deleted): the screen closes with RESULT_OK.
         */
        void onAuthSaved();
    }

    abstract class UserAuthPresenter extends BasePresenter<UserAuthView> {

        public UserAuthPresenter(UserAuthView view) {
            super(view);
        }

        public abstract void loadAuthList(String staffId);

        public abstract void updateAuth(String staffId, String code, int status);

        public abstract void deleteStaff(String staffId);
    }
}
