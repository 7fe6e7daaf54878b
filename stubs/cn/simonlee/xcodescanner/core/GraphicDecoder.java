package cn.simonlee.xcodescanner.core;

/**
 * Stand-in for XCodeScanner 1.1.6's GraphicDecoder (not on Maven Central): decodes frames handed
 * over by the camera scanner and reports each one to its DecodeListener on the main thread
 * (result null when the frame holds no code).
 */
public interface GraphicDecoder {
    interface DecodeListener {
        void decodeComplete(String result, int type, int quality, int requestCode);
    }

    void setDecodeListener(DecodeListener listener);

    /** One frame as ARGB pixels, row by row; called by the scanner on the main thread. */
    void decodeForResult(int[] pixels, int width, int height, int requestCode);

    void detach();
}
