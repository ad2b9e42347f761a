/*
 * Reads a user name and an optional color string from the launching intent and shows the name as
 * text. It also draws the name as a QR code in that color on a white background. createQrCode
 * encodes the text with ZXing's QRCodeWriter and copies the resulting bit matrix pixel by pixel
 * into a bitmap.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码：把网页传来的用户名（"user_name"）画成 "qr_color" 颜色的二维码
 */
public class ShowQrcodeActivity extends AppCompatActivity {
    /**
     * Requested width and height in pixels, passed to the encoder for both sides, so the code is
     * always square.
     */
    private static final int QR_SIZE = 600;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qrcode);
        ((Toolbar) findViewById(R.id.qrcode_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userName = getIntent().getStringExtra("user_name");
        String qrColor = getIntent().getStringExtra("qr_color");
        ((TextView) findViewById(R.id.tv_qrcode_name)).setText(userName);
        // With a null or empty name the text is set but no code is drawn.
        if (!TextUtils.isEmpty(userName)) {
            // With no color the code is black; Color.parseColor reads forms such as "#RRGGBB" or
            // "#AARRGGBB", so "#FF0000" gives a red code.
            int color = TextUtils.isEmpty(qrColor) ? Color.BLACK : Color.parseColor(qrColor);
            try {
                ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(createQrCode(userName, color));
            } catch (WriterException e) {
                // Only encoding failures are caught, and then the image view keeps whatever it
                // showed before.
                RxToast.info("二维码生成失败");
            }
        }
    }

    private static Bitmap createQrCode(String content, int color) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets names outside ASCII, such as Chinese names, encode correctly; the margin hint
        // keeps the quiet zone one module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: with width 600, module (5, 2) goes to index 2*600+5 = 1205;
                // set modules take the chosen color and the rest are white.
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        // ARGB_8888 keeps the full color value, including its alpha.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
