/*
 * Provides shared view builders for screens made in code, all drawn from one fixed dark palette.
 * page must be called first: it colours the system bars, sets a ScrollView with the grid
 * background as the activity's content view and returns the vertical LinearLayout inside it. text,
 * logo, button and card each create one view and append it to the given container in call order.
 * text, button and card return the view so callers can adjust it or attach listeners. Every size
 * passed as an int is in dp and is converted to pixels through dp.
 */
package pl.telravo.nativeapp;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class Blueprint {
    static final int BG = 0xff061c2c;
    /**
     * Colours are ARGB. CARD's f2 alpha makes cards slightly translucent over the grid background,
     * while the other colours are fully opaque.
     */
    static final int CARD = 0xf20a2538;
    static final int LINE = 0xff44657c;
    static final int INK = 0xfff1f5f9;
    static final int MUTED = 0xffafc5d6;
    static final int LIME = 0xffd9ef26;

    /**
     * Scales by screen density and rounds to the nearest pixel. For example, 22 dp at density 2.75
     * gives 60.5, which rounds to 61 px.
     */
    static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    static LinearLayout page(Activity activity) {
        activity.getWindow().setStatusBarColor(BG);
        activity.getWindow().setNavigationBarColor(BG);
        ScrollView scrollView = new ScrollView(activity);
        // Lets a page shorter than the screen stretch to the full viewport height.
        scrollView.setFillViewport(true);
        scrollView.setBackground(new Grid(activity));
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        // Initial padding used until insets arrive. The listener below replaces it with smaller
        // base top and bottom values plus the bar heights.
        page.setPadding(dp(activity, 22), dp(activity, 24), dp(activity, 22),
                dp(activity, 24));
        // Keep content clear of the status and navigation bars
        page.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(dp(activity, 22), dp(activity, 16) + insets.getSystemWindowInsetTop(),
                    dp(activity, 22), dp(activity, 20) + insets.getSystemWindowInsetBottom());
            return insets;
        });
        scrollView.addView(page);
        activity.setContentView(scrollView);
        return page;
    }

    static TextView text(Activity activity, LinearLayout container, String value, int size,
                         int color) {
        TextView text = new TextView(activity);
        text.setText(value);
        // The single-argument setTextSize takes scaled pixels, so size follows the user's font
        // scale.
        text.setTextSize(size);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, dp(activity, 5), 0, dp(activity, 5));
        text.setLineSpacing(dp(activity, 2), 1f);
        // The text spans its container and is centred within it by the gravity above.
        container.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    static void logo(Activity activity, LinearLayout page, int size) {
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.logo_full);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription("PEUGEOT • Nordvik Apps • START STOP OFF");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dp(activity, size), dp(activity, size));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = dp(activity, 8);
        params.bottomMargin = dp(activity, 8);
        page.addView(image, params);
    }

    static GradientDrawable shape(Activity activity, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(dp(activity, 9));
        drawable.setStroke(dp(activity, 1), stroke);
        return drawable;
    }

    static Button button(Activity activity, LinearLayout page, String label, int fill,
                         int ink, int stroke, int minimumHeight) {
        Button button = new Button(activity);
        button.setText(label);
        button.setTextSize(14);
        button.setTextColor(ink);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(activity, 12), dp(activity, 8), dp(activity, 12), dp(activity, 8));
        // The translucent ripple colour plays over the rounded shape. With a null mask, the ripple
        // is bounded by that shape.
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(0x4476bce0),
                shape(activity, fill, stroke), null));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(activity, 10);
        // minimumHeight is in dp. A long label can still make the button taller, because its
        // height is WRAP_CONTENT.
        button.setMinHeight(dp(activity, minimumHeight));
        page.addView(button, params);
        return button;
    }

    static LinearLayout card(Activity activity, LinearLayout page) {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(activity, 14), dp(activity, 12), dp(activity, 14), dp(activity, 12));
        card.setBackground(shape(activity, CARD, LINE));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates consecutive cards. The padding keeps the text inside away from
        // the stroked border.
        params.topMargin = dp(activity, 12);
        page.addView(card, params);
        return card;
    }

    // Background: solid fill with a faint square grid
    static final class Grid extends Drawable {
        final Paint paint = new Paint();
        final float spacing;

        Grid(Activity activity) {
            // spacing is fixed at construction from this activity's display density.
            spacing = dp(activity, 24);
        }

        @Override public void draw(Canvas canvas) {
            // Covers the whole canvas with BG before drawing lines, which is why getOpacity can
            // report OPAQUE.
            canvas.drawColor(BG);
            // The stroke width is 1 pixel, not 1 dp, so lines stay hairline-thin at any density.
            paint.setStrokeWidth(1);
            paint.setColor(0x144d8aaa);
            // Lines start at 0 and repeat every spacing while below the width. For example, a 1080
            // px wide view with 66 px spacing gets lines at 0, 66 and so on up to 1056, which is
            // seventeen lines.
            for (float x = 0; x < getBounds().width(); x += spacing) {
                canvas.drawLine(x, 0, x, getBounds().height(), paint);
            }
            for (float y = 0; y < getBounds().height(); y += spacing) {
                canvas.drawLine(0, y, getBounds().width(), y, paint);
            }
        }

        @Override public void setAlpha(int alpha) {
            // Alpha and the colour filter reach only the grid lines, because drawColor does not
            // use this paint.
            paint.setAlpha(alpha);
        }

        @Override public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
