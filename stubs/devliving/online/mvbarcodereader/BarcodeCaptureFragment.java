package devliving.online.mvbarcodereader;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/**
 * Stand-in for the MVBarcodeReader library's capture fragment, which no registry serves. The camera
 * is a device and is not rebuilt: this fragment holds the listener it is given, so that a run
 * hands it a scanned Barcode, and its camera source keeps the flash mode it is set to.
 */
public class BarcodeCaptureFragment extends Fragment {

    public interface BarcodeScanningListener {
        void onBarcodeScanned(Barcode barcode);

        void onBarcodesScanned(List<Barcode> barcodes);

        void onBarcodeScanningFailed(String reason);
    }

    /** The camera's flash: a mode is taken only when it is one the torch supports. */
    public static class CameraSource {
        private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

        public String getFlashMode() {
            return flashMode;
        }

        public boolean setFlashMode(String mode) {
            if (!Camera.Parameters.FLASH_MODE_OFF.equals(mode) && !Camera.Parameters.FLASH_MODE_TORCH.equals(mode))
                return false;
            flashMode = mode;
            return true;
        }
    }

    public ImageButton flashToggle;
    public CameraSource mCameraSource = new CameraSource();
    private BarcodeScanningListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        flashToggle = new ImageButton(inflater.getContext());
        preview.addView(flashToggle);
        return preview;
    }

    public void setListener(BarcodeScanningListener listener) {
        this.listener = listener;
    }

    public BarcodeScanningListener getListener() {
        return listener;
    }
}
