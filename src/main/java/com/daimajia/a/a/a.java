package com.daimajia.a.a;

import com.daimajia.easing.BaseEasingMethod;

public class a extends BaseEasingMethod {

    private float b;

    public a(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float percent, float start, float end, float duration) {
        // t runs from 0 to 1; t=0 returns start and t=1 returns start+end.
        float ts = (percent = percent/duration);
        return end*ts*ts*((b+1)*ts - b) + start;
    }

}
