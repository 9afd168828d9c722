/*
 * Overlay activity that names the permission to turn on. showGuide starts it with a type. onCreate
 * turns that type into an AutoPermission through PermissionUtil and shows its icon and name, and a
 * tap on the root finishes it.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionUtil;

/**
 * A small guide shown over the settings page that was just opened: which permission to turn on
 * there. A tap anywhere closes it.
 */
public class PermissionGuideActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "permission_type";

    public static void showGuide(int type, Activity activity) {
        // A null activity is ignored instead of throwing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        // A missing extra falls back to type 0, which is passed to buildPermission as it is.
        AutoPermission permission = PermissionUtil.buildPermission(getIntent().getIntExtra(EXTRA_TYPE, 0));
        ((ImageView) findViewById(R.id.permission_guide_icon)).setImageResource(permission.getIcon());
        ((TextView) findViewById(R.id.permission_guide_text)).setText(getString(R.string.permission_guide_text, permission.getName()));
        findViewById(R.id.permission_guide_root).setOnClickListener(v -> finish());
    }
}
