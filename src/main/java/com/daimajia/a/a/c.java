package com.daimajia.a.a;

import com.daimajia.a.a_2;

public class c extends a_2 {

    private float b;

    @Override
    public Float a(float percent, float start, float end, float duration) {
        // Shifted so that t=-1 returns start and t=0 returns start+end.
        float ts = (percent = percent/duration-1);
        return end*(ts*ts*((b+1)*ts + b) + 1) + start;
    }

}
