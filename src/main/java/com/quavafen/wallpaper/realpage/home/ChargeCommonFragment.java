/*
 * Shows the current charge mode taken from the shared ChargeState singleton and lets the user pick
 * another one. Tapping the mode button first asks BatteryManager whether the device is charging.
 * If it is not, a tips dialog of type 4 opens. Otherwise ChargeModeDialog hands back the chosen
 * mode, which updates the label and is then passed as the type of a tips dialog, so modes share
 * their number space with types 3 and 4. The temperature button only opens a tips dialog of type
 * 3.
 */
package com.quavafen.wallpaper.realpage.home;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivano.dialog.ChargeModeDialog;
import com.brivano.dialog.ChargeTipsDialog;
import com.brivano.utils.ChargeState;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.wallpaper.R;

/**
 * 充电页：显示当前充电模式；充电时可选模式（选后提示该模式），未充电时提示插上电源；另可查看电池温度
 */
public class ChargeCommonFragment extends BaseFragment {
    /** 提示类型：3 电池温度，4 未充电 */
    private static final int TIP_TEMPERATURE = 3;
    private static final int TIP_NOT_CHARGING = 4;

    private TextView modeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charge_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        modeText = view.findViewById(R.id.tv_charge_mode);
        // The label is filled from ChargeState once here; later changes reach it only through the
        // mode dialog callback.
        showMode(ChargeState.getInstance().getCurrentMode());
        view.findViewById(R.id.tv_charge_mode_btn).setOnClickListener(v -> openModes());
        view.findViewById(R.id.tv_charge_temperature_btn).setOnClickListener(
                v -> new ChargeTipsDialog(requireActivity(), TIP_TEMPERATURE).show());
    }

    private void openModes() {
        BatteryManager batteryManager = (BatteryManager) requireContext().getSystemService(Context.BATTERY_SERVICE);
        if (!batteryManager.isCharging()) {
            new ChargeTipsDialog(requireActivity(), TIP_NOT_CHARGING).show();
            return;
        }
        new ChargeModeDialog(requireActivity(), mode -> {
            showMode(mode);
            new ChargeTipsDialog(requireActivity(), mode).show();
        }).show();
    }

    private void showMode(int mode) {
        String[] names = getResources().getStringArray(R.array.charge_mode_names);
        // The mode is used directly as an index into charge_mode_names, so it must lie within that
        // array's length or this throws.
        modeText.setText(getString(R.string.charge_current_mode, names[mode]));
    }
}
