/*
 * Shows a dialog that invites the user to add the app's home-screen widget. A Builder collects the
 * image, title, description, button text and checkbox text into a read-only DialogBean. show()
 * hands that bean to a new dialog instance before displaying it. onViewCreated copies the bean
 * into the inflated layout and keeps the layout's own value wherever a text is empty or the image
 * id is not positive. The main button records a statistics event, requests the widget shortcuts
 * and dismisses the dialog. onDismiss saves the no-remind flag if the checkbox is ticked, then
 * forwards the event to the caller's callback.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenberen.ringshow.accessibilitysuper.util.Logger;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecryptor;

public class WidgetGuideDialog extends BaseDialog{

    /**
     * Starts as an empty bean so onViewCreated always has something to read; with it, every view
     * keeps the text or image from the layout XML.
     */
    private DialogBean dialogBean = new DialogBean();

    /**
     * Assigned in onViewCreated and read in onDismiss, so onDismiss relies on the view having been
     * created first.
     */
    private CheckBox checkBox;

    /**
     * Holds the check callback from show(). It is called last in onDismiss, after the no-remind
     * flag has been written.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Null and "" both count as empty, so the view keeps its layout text.
     */
    private void setTextIfNotEmpty(String text, TextView textView){
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
    }

    /**
     * A null builder gives the all-default bean. The callback is stored as the dismiss listener,
     * so WidgetApi.CheckCallback must be usable as a DialogInterface.OnDismissListener.
     */
    public static void show(FragmentManager fm, Builder builder, WidgetApi.CheckCallback checkCallback) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        dialog.dialogBean = builder == null? new DialogBean():builder.build();
        dialog.dismissListener = checkCallback;
        dialog.show(fm, WidgetGuideDialog.class.getSimpleName());
    }

    /**
     * Each setter returns the builder so calls can be chained. Fields left unset stay 0 or null,
     * which the dialog reads as keep the layout default.
     */
    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;

        private String checkBoxText;
        public Builder() {
        }

        public DialogBean build() {
            return new DialogBean(this);
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public  Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public  Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public  Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public  Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Both constructors are private, so instances come only from Builder.build() or the empty
     * default used by the dialog.
     */
    public static class DialogBean {

        private int imgRes = 0;

        private String title = null;
        private String desc = null;
        private String btnText = null;

        private String checkBoxText = null;

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        private DialogBean(){
        }

        /**
         * Copies the builder's values, so later setter calls on the same builder do not change a
         * bean that has already been built.
         */
        private DialogBean(Builder builder) {
            imgRes = builder.imgRes;
            title = builder.title;
            desc = builder.desc;
            btnText = builder.btnText;
            checkBoxText = builder.checkBoxText;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final String TAG = NewAppWidget.TAG;
        Logger.log(TAG, StringDecryptor.decrypt(""));
        // Any kind of dismissal (close icon, main button, back) runs this check, so a ticked box
        // is saved however the dialog closes.
        if (checkBox.isChecked()){
            Logger.log(TAG, StringDecryptor.decrypt(""));
            WidgetSpUtil.getInstance(getContext()).setNoRemindFlag();
        }
        if (dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A clickable content view consumes the touches made on it, so they do not reach the views
        // behind it.
        view.findViewById(R.id.content_view).setClickable(true);
        int imgRes = dialogBean.getImgRes();
        // 0 is the bean's default, so only a positive resource id replaces the image from the
        // layout.
        if (imgRes > 0){
            ImageView imageView = view.findViewById(R.id.iv_img);
            imageView.setImageResource(imgRes);
        }

        checkBox = view.findViewById(R.id.checkbox);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        setTextIfNotEmpty(dialogBean.getTitle(), view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(dialogBean.getDesc(), view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(dialogBean.getBtnText(), tvBtn);
        // CheckBox is a TextView, so its label goes through the same helper.
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);



        tvBtn.setOnClickListener(this::onButtonClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        StatisticsManager.getInstance(getContext()).trackKeyValue(
                StringDecryptor.decrypt(""),

                StringDecryptor.decrypt("")
        );

        // Runs before dismiss(), so the shortcut request is made before onDismiss and the callback
        // fire.
        AppWidgetUtils.addAppWidgetShortCuts(view.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
