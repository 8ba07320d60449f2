package com.daimajia.a.a;

import com.daimajia.a.a_2;

public class a extends a_2 {

    private float b;

    @Override
    public Float a(float percent, float start, float end, float duration) {
        // t runs from 0 to 1; t=0 returns start and t=1 returns start+end.
        float ts = (percent = percent/duration);
        return end*ts*ts*((b+1)*ts - b) + start;
    }

}
