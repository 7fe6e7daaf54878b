package cn.simonlee.xcodescanner.core;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for XCodeScanner 1.1.6's ZBarDecoder (not on Maven Central; the real one calls the
 * native ZBar library): decodes QR codes with ZXing and reports each frame through
 * decodeComplete, with ZBar's QR-code type (64) and quality 1 on success, or a null result.
 */
public class ZBarDecoder implements GraphicDecoder {
    /** ZBar's zbar_symbol_type_t value for QR codes. */
    private static final int TYPE_QRCODE = 64;

    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private DecodeListener listener;

    public ZBarDecoder() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    @Override
    public void setDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void decodeForResult(int[] pixels, int width, int height, int requestCode) {
        if (listener == null) {
            return;
        }
        String text = null;
        int type = 0;
        int quality = 0;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Result result = reader.decode(bitmap, hints);
            text = result.getText();
            type = TYPE_QRCODE;
            quality = 1;
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        listener.decodeComplete(text, type, quality, requestCode);
    }

    @Override
    public void detach() {
        listener = null;
    }
}
