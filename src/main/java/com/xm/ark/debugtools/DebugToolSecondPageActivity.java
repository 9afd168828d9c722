/*
 * Shows one debug model's items as a vertical stack of typed item views, under a title bar that
 * has an exit button. start passes only the model's title and tag as intent extras. onCreate reads
 * them back and looks the model up by tag in the manager, so the model must still be registered
 * when the page opens. initView has to run before initData and bindListeners, because both of
 * those use the views it finds.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class DebugToolSecondPageActivity extends AppCompatActivity {

    private ImageView exitView;
    private TextView titleView;

    private LinearLayout itemContainer;

    /**
     * This is the tag read from the intent. It is 0 when the extra is absent.
     */
    private long debugModelId;

    private DebugModel debugModel;

    private String title;

    /**
     * If the intent carried no title or an empty one, a fixed fallback text is shown.
     */
    private void initData() {
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringDecryptor.decrypt(""));
        } else {
            titleView.setText(title);
        }
    }

    private void initView() {
        titleView = findViewById(R.id.tv_page_title);
        exitView = findViewById(R.id.iv_exit);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    private void bindListeners() {
        exitView.setOnClickListener(this::onExitClick);
    }

    /**
     * Item views are added in list order. Each item is cast to the subclass of its declared type,
     * so an item whose type does not match its class fails with a ClassCastException. A type
     * outside these five cases adds nothing.
     */
    private void addItemViews(List<DebugModelItem> items) {
        for (DebugModelItem item : items) {
            switch (item.getItemType()) {
                case COPY:
                    CopyItemView copyItemView = new CopyItemView(this);
                    copyItemView.bindItem((DebugModelItemCopyFac.DebugModelItemCopy) item);
                    itemContainer.addView(copyItemView);
                    break;
                case EDIT:
                    EditItemView editItemView = new EditItemView(this);
                    editItemView.bindItem((DebugModelItemEditFac.DebugModelItemEdit) item);
                    itemContainer.addView(editItemView);
                    break;
                case SWITCH:
                    SwitchItemView switchItemView = new SwitchItemView(this);
                    switchItemView.bindItem((DebugModelItemSwitchFac.DebugModelItemSwitch) item);
                    itemContainer.addView(switchItemView);
                    break;
                case CHANGE:
                    ChangeItemView changeItemView = new ChangeItemView(this);
                    changeItemView.bindItem((DebugModelItemChangeFac.DebugModelItemChange) item);
                    itemContainer.addView(changeItemView);
                    break;
                case BUTTON:
                    ButtonItemView buttonItemView = new ButtonItemView(this);
                    buttonItemView.bindItem((DebugModelItemButtonFac.DebugModelItemButton) item);
                    itemContainer.addView(buttonItemView);
                    break;
            }
        }
    }

    /**
     * The page closes first, and the click is then reported to the SensorsData auto-track helper.
     */
    @SensorsDataInstrumented
    private void onExitClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The model object itself is not sent, only its title and tag, so a null model throws before
     * any intent is sent.
     */
    public static void start(Context context, DebugModel debugModel) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        // These two keys must be the same ones onCreate reads the title and tag back under.
        intent.putExtra(StringDecryptor.decrypt(""), debugModel.showTitle);
        intent.putExtra(StringDecryptor.decrypt(""), debugModel.getDebugModelTag());
        // Starting from a non-Activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_second_page);
        // Reads the tag with a default of 0. A missing extra therefore finds a model only if one
        // is registered under tag 0.
        debugModelId = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
        title = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        initView();
        initData();
        bindListeners();

        // The lookup happens after the views are ready, so a tag with no registered model leaves a
        // page with only the title and exit button.
        debugModel = DebugToolManager.getInstance(this).getModel(debugModelId);
        if (debugModel != null) {
            List<DebugModelItem> debugModelItems = debugModel.getDebugModelItems();
            // A null or empty item list adds no rows.
            if (debugModelItems != null && debugModelItems.size() > 0) {
                addItemViews(debugModelItems);
            }
        }
    }
}
