package com.raldatro.ads;

import com.game.BallBlast.R;

public class ViewIds {
    public static int btn_enter = R.id.btn_enter;
    public static int dialogScrollView = R.id.dialogScrollView;
}
