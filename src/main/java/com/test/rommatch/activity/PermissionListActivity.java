/*
 * Hosts PermissionListFragment, which reads the permission list from the activity's intent and
 * drives PermissionGuideHelper. Every onResume does one of two things. It consumes the guiding
 * flag kept by PermissionUtils and lets the helper check and prompt. Or it counts the denied
 * permissions and, when the list is hidden, starts the helper on the first one. The helper gets
 * the adapter, the fragment and a completion callback that sets RESULT_OK and finishes the
 * activity.
 */
package com.test.rommatch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionListExtras;
import com.test.rommatch.util.PermissionUtils;

import java.util.ArrayList;

import unnamed.PermissionGuideHelper;

/**
 * The permissions to turn on, each with its state; a tap opens the permission's settings page
 * through PermissionGuideHelper. Back from settings, the helper checks the permission (and asks
 * the user where it cannot); once none is denied the screen closes with RESULT_OK. The first extra
 * of the intent that holds a permission list is the list shown; PermissionListExtras.EXTRA_FLAG
 * hides the list and runs the guide over the permissions at once.
 */
public class PermissionListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so two lists never appear.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.permission_list_container, new PermissionListFragment())
                .commitNow();
        }
    }

    /**
     * Returns the first extra, in keySet order, that reads as a parcelable list, or else an empty
     * list. Keys of other types read as null and are skipped. keySet order is not defined, so the
     * intent should carry only one such list.
     */
    ArrayList<AutoPermission> readPermissions() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                ArrayList<AutoPermission> list = extras.getParcelableArrayList(key);
                if (list != null) {
                    return list;
                }
            }
        }
        return new ArrayList<>();
    }

    public static class PermissionListFragment extends Fragment {
        /**
         * The adapter reads this list directly, so it is filled in onCreateView before the list is
         * first laid out.
         */
        private final ArrayList<AutoPermission> permissions = new ArrayList<>();
        private PermissionGuideHelper guideHelper;
        /**
         * Read from PermissionListExtras.EXTRA_FLAG. When true, the list is invisible but still
         * takes its space, and resuming starts the guide on its own.
         */
        private boolean hideList;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PermissionListActivity activity = (PermissionListActivity) requireActivity();
            permissions.addAll(activity.readPermissions());
            hideList = activity.getIntent().getBooleanExtra(PermissionListExtras.EXTRA_FLAG, false);
            RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_permission_list, container, false);
            list.setLayoutManager(new LinearLayoutManager(activity));
            PermissionAdapter adapter = new PermissionAdapter();
            list.setAdapter(adapter);
            list.setVisibility(hideList ? View.INVISIBLE : View.VISIBLE);
            // The lambda is the only place where RESULT_OK is set and the activity finished.
            guideHelper = new PermissionGuideHelper(adapter, this, () -> {
                activity.setResult(RESULT_OK);
                activity.finish();
            });
            return list;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The guiding flag is cleared before the check, so the check runs once per return from
            // a settings page.
            if (PermissionUtils.isGuiding()) {
                PermissionUtils.setGuiding(false);
                // checkAll is handed over as a callback so the helper can recount after it checks.
                guideHelper.checkAndShowDialog(permissions, this::checkAll);
            } else if (checkAll() > 0 && hideList) {
                guideHelper.startFirstPermission(permissions);
            }
        }

        private int checkAll() {
            return guideHelper.countDenied(permissions);
        }

        private class PermissionAdapter extends RecyclerView.Adapter<PermissionHolder> {
            @NonNull
            @Override
            public PermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PermissionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PermissionHolder holder, int position) {
                AutoPermission permission = permissions.get(position);
                holder.icon.setImageResource(permission.getIcon());
                holder.name.setText(permission.getName());
                // Only state 1 counts as granted; any other value shows as denied.
                holder.state.setText(permission.getState() == 1 ? R.string.permission_state_granted : R.string.permission_state_denied);
                holder.itemView.setOnClickListener(v -> guideHelper.goToPermissionSettings(permission));
            }

            @Override
            public int getItemCount() {
                return permissions.size();
            }
        }
    }

    static class PermissionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView state;

        PermissionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_permission_icon);
            name = itemView.findViewById(R.id.item_permission_name);
            state = itemView.findViewById(R.id.item_permission_state);
        }
    }
}
