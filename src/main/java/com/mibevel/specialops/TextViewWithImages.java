package com.mibevel.specialops;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView that shows each "[coin]" in its text (the coinsSymbol string) as an inline coin image
 * the height of one text line.
 */
public class TextViewWithImages extends AppCompatTextView {
    public static final String COIN_TOKEN = "[coin]";

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.toString().indexOf(COIN_TOKEN) < 0) {
            super.setText(text, type);
            return;
        }

        // Every token becomes an image span over its own characters, so the text itself is kept.
        Spannable spannable = new SpannableString(text);
        String plain = text.toString();
        int size = getLineHeight();
        int start = plain.indexOf(COIN_TOKEN);
        while (start >= 0) {
            Drawable coin = ContextCompat.getDrawable(getContext(), R.drawable.coin);
            coin.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(coin, ImageSpan.ALIGN_BOTTOM), start,
                    start + COIN_TOKEN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = plain.indexOf(COIN_TOKEN, start + COIN_TOKEN.length());
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
