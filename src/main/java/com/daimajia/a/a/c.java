package com.daimajia.a.a;

import com.daimajia.easing.BaseEasingMethod;

public class c extends BaseEasingMethod {

    private float b;

    public c(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float percent, float start, float end, float duration) {
        // Shifted so that t=-1 returns start and t=0 returns start+end.
        float ts = (percent = percent/duration-1);
        return end*(ts*ts*((b+1)*ts + b) + 1) + start;
    }

}
