package com.taldano.android.starfast.ui.problem;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ActivityProblemMainBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.problem.photo.ProblemPhotoFragment;

import java.util.List;

/**
 * 问题件: hosts the problem photo tab and holds what its tabs share: the problem type chosen
 * (firstLabel, its code secondLabel) and the description (courierName), first the last ones used.
 * Opened with the extra "binding_status" (0 keeps automatic reading paused).
 */
public class ProblemMainActivity extends AppCompatActivity implements BaseView<ActivityProblemMainBinding> {

    public String firstLabel;
    public String secondLabel;
    public String courierName;
    /** A settings dialog of a tab; reading pauses while it shows. */
    public Dialog dialog;

    private ActivityProblemMainBinding binding;
    private boolean bindRequested;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_main;
    }

    @Override
    public void setBinding(ActivityProblemMainBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        List<String> last = SpConfig.getInstance().getLastSelectProblemInfo();
        firstLabel = last.get(0);
        secondLabel = last.get(1);
        courierName = SpConfig.getInstance().getLastSelectProblemDesContent();
        if (getSupportFragmentManager().findFragmentById(R.id.a) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.a, new ProblemPhotoFragment()).commitNow();
        }
    }

    /** The photo tab opens its screens for a result through this activity: the results go on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.a).onActivityResult(requestCode, resultCode, data);
    }

    /** The photo tab (1) is the only tab of this build; the choice is kept as the last tab used. */
    public void setCurrentTab(int index) {
        SpConfig.getInstance().setLastSelectProblemTab(index);
    }

    public boolean isBindRequested() {
        return bindRequested;
    }

    public void markBindRequested() {
        bindRequested = true;
    }
}
