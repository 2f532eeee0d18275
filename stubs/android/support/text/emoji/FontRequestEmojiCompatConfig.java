/* Stand-in for support-emoji's FontRequestEmojiCompatConfig (support library 28): an EmojiCompat config naming a downloadable font; the real library is not served here. */
package android.support.text.emoji;

import android.content.Context;
import android.support.v4.provider.FontRequest;

/** Keeps the context and font request; no font provider is asked for the font here. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final Context context;
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }
}
