/*
 * On launch, shows a privacy-policy dialog unless the stored "PLAYER_PRIVACY" flag is already
 * true. Agreeing stores the flag and moves on; disagreeing closes the activity. Moving on waits
 * 200 ms by posting on the root view, then opens MainActivity, finishes the splash screen and
 * plays a fade-out exit animation.
 */
package com.fenrozo.cbc.authenticator.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.cbc.authenticator.databinding.ActivitySplashBinding;
import com.fenrozo.cbc.authenticator.page.main.MainActivity;
import com.fenrozo.common.base.BaseActivity;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.view.dialog.ConfirmDialog2;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivacy();
    }

    private void checkPrivacy() {
        // The default of false means the dialog appears on first launch and on every launch until
        // the user agrees.
        if (JPrefence.getInstance().getProperty("PLAYER_PRIVACY", false)) {
            toMain();
        } else {
            new ConfirmDialog2.Builder(this).setTitle(getString(R.string.privacy_policy))
                    .setMessage(getString(R.string.policy_tip)).setContentGravity(Gravity.START)
                    .setPositiveButton(getString(R.string.agree_and_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored before navigating, so later launches go straight
                            // to toMain.
                            JPrefence.getInstance().setProperty("PLAYER_PRIVACY", true);
                            toMain();
                        }
                    }).setNegativeButton(getString(R.string.disagree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores nothing, so the dialog is shown again on the next
                            // launch.
                            finish();
                        }
                    }).show();
        }
    }

    private void toMain() {
        // Posting on the root view runs the navigation after 200 ms on the UI thread, which gives
        // the splash layout a moment on screen.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();

                // This is called after startActivity and finish so it applies to this transition.
                // A value of 0 means MainActivity gets no enter animation, while the splash screen
                // fades out.
                overridePendingTransition(0, com.fenrozo.common.R.anim.fade_out);
            }
        }, 200);
    }
}
