/*
 * EditText that shows a clear icon at its right edge while it has focus and text, and empties the
 * field when the icon is tapped. init takes the right compound drawable from XML, or a built-in
 * fallback, and starts with it hidden. Focus changes and text edits then toggle the icon through
 * setClearIconVisible, which swaps only the right drawable slot. A static factory also builds a
 * one-second horizontal shake animation.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.ys.android.hixiaoqu.R;

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(final Context context, final AttributeSet attrs) {
        // Passes the platform editTextStyle so instances inflated from XML keep normal EditText
        // styling.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearDrawable = getCompoundDrawables()[2];//取出drawableRight
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws with the bounds already set, so they must be set before the
        // icon is shown.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // 当抬起手指的时候才处理
        if (getCompoundDrawables()[2] == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final boolean isFromRight = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());//判断按下去的地方是不是在右边
            final boolean isNewLine = event.getX() < (getWidth() - getPaddingRight());//判断抬起来的地方是不是在右边
            // For example, width 400, right padding 10 and icon width 40 clear the text only when
            // 350 < x < 390.
            if (isFromRight && isNewLine){
                setText("");
            }
        }
        // The event still reaches EditText, so its focus and cursor handling run.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only if text exists, and losing focus always hides it.
            final boolean showClear = getText().length() > 0;
            setClearIconVisible(showClear);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(final boolean visible) {
        final Drawable right =  visible ? clearDrawable : null;//visible 为true返回第二个值，为false 返回第三个值
        // The left, top and bottom drawables are kept as they currently are.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Runs on every edit, including setText("") from a tap, which hides the icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

    @Override
    public void afterTextChanged(final Editable s) { }

    /**
     * 设置晃动动画
     */
    public void startShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(final int counts) {
        // Targets a 10 px move on x. CycleInterpolator turns this into a sine swing between -10
        // and 10 px, repeated counts times over 1000 ms, so counts 5 gives five swings.
        final Animation translateAnimation = new TranslateAnimation(0,10, 0, 0);//初始化晃动动画
        final Interpolator interpolator = new CycleInterpolator(counts);//CycleInterpolator表示重复动画
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
