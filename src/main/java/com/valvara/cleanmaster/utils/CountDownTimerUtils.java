package com.valvara.cleanmaster.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvara.cleanmaster.StringDecryptor;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param textView          The TextView to be operated.
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); // 设置不可点击
        mTextView.setText(String.format(StringDecryptor.decrypt(""), String.valueOf(millisUntilFinished / 1000))); // 设置倒计时时间
    }


    @Override
    public void onFinish() {
        mTextView.setText(StringDecryptor.decrypt(""));
        mTextView.setClickable(true); // 还原点击状态
    }
}
