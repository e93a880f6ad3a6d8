/*
 * Pairs the view and presenter interfaces of the shortcut settings screen; each extends its
 * certificate-status counterpart, which is where the screen's syncStatus and resolveAction calls
 * come from.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut;

import com.taldano.android.starfast.ui.base.certificate.CertificateStatusContract;

public interface ShortcutSettingContract {
    interface ShortcutViewContract extends CertificateStatusContract.CertificateStatusView {

        /**
         * The activity applies string only when state is true.
         */
        void setInboundState(boolean state, String string);

        void setRejectState(boolean state, String string);

        void setQuickEntryState(boolean state);

    }

    interface ShortcutPresenterContract extends CertificateStatusContract.CertificateStatusPresenter {

        void toggleInbound();

        void saveInboundOption(String option);

        void toggleReject();

        void saveRejectOption(String option);

        void toggleQuickEntry();

        void createShortcut(String option);
    }
}
