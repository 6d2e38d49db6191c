/*
 * Base activity that opens the member screen, passing the caller's page name under "page_from". It
 * launches the screen through a result launcher registered during construction.
 */
package app.member;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dravitro.member.MemberActivity;

import app.base2.BaseActivity;

public class MemberLauncherActivity extends BaseActivity {
    public ActivityResultLauncher launcher;


    public final void openMemberPage(String currentPage) {

        ActivityResultLauncher params = launcher;

        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("page_from", currentPage);
        // With no launcher this falls back to a plain startActivity, and no result callback runs.
        if (params == null) {
            startActivity(intent);
        } else {
            params.launch(intent);
        }
    }

    public MemberLauncherActivity() {
        super();
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, and the constructor meets that requirement.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        launcher = (ActivityResultLauncher) registerForActivityResult(contract, new CallbackAdapter(0, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in the constructor.
        launcher.unregister();
    }

    public void onMemberStateChanged(boolean isMember) {

    }


}
