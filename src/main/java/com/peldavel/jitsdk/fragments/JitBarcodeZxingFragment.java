package com.peldavel.jitsdk.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.peldavel.jitsdk.R;

import devliving.online.mvbarcodereader.BarcodeCaptureFragment;

/**
 * The scanner for HUAWEI devices, which lack the Play services the vision scanner reads with: the
 * camera is read by zxing, and each result goes as a vision Barcode to the listener that
 * JitBarcodeFragment sets on its scanner, so the flow after a scan is the same. A result is taken
 * only while no lookup is running.
 */
public class JitBarcodeZxingFragment extends JitBarcodeFragment {

    private DecoratedBarcodeView barcodeView;

    public static JitBarcodeZxingFragment newInstance(int instance) {
        JitBarcodeZxingFragment fragment = new JitBarcodeZxingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("instance", instance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (barcodeView == null) {
            barcodeView = new DecoratedBarcodeView(getActivity());
            barcodeView.setStatusText("");
            // Above the vision scanner's view, under the buttons and the prompt.
            rootView.addView(barcodeView, 1);
            barcodeView.decodeContinuous(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    if (loading.getVisibility() == View.VISIBLE) return;
                    Barcode barcode = new Barcode();
                    barcode.rawValue = result.getText();
                    switch (result.getBarcodeFormat()) {
                        case QR_CODE: barcode.format = Barcode.QR_CODE; break;
                        case CODE_128: barcode.format = Barcode.CODE_128; break;
                        case CODE_39: barcode.format = Barcode.CODE_39; break;
                    }
                    BarcodeCaptureFragment scanner = (BarcodeCaptureFragment) getChildFragmentManager().findFragmentById(R.id.scanner);
                    scanner.getListener().onBarcodeScanned(barcode);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void toggleFlash() {
        if (mFlashOn) barcodeView.setTorchOff();
        else barcodeView.setTorchOn();
        mFlashOn = !mFlashOn;
        flashToggle.setImageResource(mFlashOn ? R.drawable.flash_off : R.drawable.flash_on);
    }
}
